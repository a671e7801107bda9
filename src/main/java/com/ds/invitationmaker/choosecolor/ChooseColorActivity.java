package com.ds.invitationmaker.choosecolor;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.invitationmaker.R;

/**
 * Shows a grid of text colours; a tap returns the colour under "colorCode".
 */
public class ChooseColorActivity extends AppCompatActivity {

    GridLayout gridColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_color);
        setTitle(R.string.choose_color);
        gridColors = findViewById(R.id.gridColors);

        int size = dpToPx(56);
        int margin = dpToPx(4);
        TypedArray colors = getResources().obtainTypedArray(R.array.text_colors);
        for (int i = 0; i < colors.length(); i++) {
            final int color = colors.getColor(i, Color.BLACK);
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("colorCode", color);
                setResult(RESULT_OK, intent);
                finish();
            });
            gridColors.addView(swatch);
        }
        colors.recycle();
    }

    private int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
