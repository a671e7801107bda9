package c.c.a.g;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Stand-in for the styled-toast library, which is not served here: a real Toast whose view is a
 * TextView with the given text, text colour, background colour and corner radius.
 */
public class b_2 {
    private final Context context;
    private String text = "";
    private int backgroundColor;
    private int cornerRadius;
    private int textColor;

    public b_2(Context context) {
        this.context = context;
    }

    /** Text to show. */
    public void a(String text) {
        this.text = text;
    }

    /** Background colour. */
    public void c(int color) {
        this.backgroundColor = color;
    }

    /** Corner radius in dp. */
    public void b(int radius) {
        this.cornerRadius = radius;
    }

    /** Text colour. */
    public void a(int color) {
        this.textColor = color;
    }

    /** Shows the toast. */
    public void a() {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius * density);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackground(background);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
