/*
 * Lets the user type a text, pick a font from a two-column grid and pick a color on a separate
 * screen, then returns all three to the caller as the activity result. The presenter loads the
 * fonts and calls back into showFonts, opens the color screen with request code 300 and builds the
 * result; onActivityResult stores the color that comes back. The font and color choices sit in
 * static fields that the font adapter also writes, so they outlast this activity instance. A
 * layout listener infers keyboard visibility from view heights and hides the button bar while the
 * keyboard is open, and an intro helper drives a guided overlay.
 */
package com.ds.invitationmaker.selecttext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.intro.BaseIntroHelper;
import app.ui.guide.intro.overlay.state.IntroState;

import butterknife.ButterKnife;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.selecttext.adapter.SelectTextAdapter;
import com.ds.invitationmaker.util.AppPrefs;
import com.ds.invitationmaker.util.MediaFileUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class SelectTextActivity extends AppCompatActivity implements SelectTextView {

    public EditText etText;
    public Button btnChooseColor;
    public Button btnSetText;
    RecyclerView recyclerSelectText;
    Toolbar toolbar;
    TextView tvToolbarTitle;
    LinearLayout lyButton;
    LinearLayout lyNonClickAble;

    SelectTextPresenterImpl presenter;
    SelectTextAdapter adapter;

    public View selectedView;
    /**
     * -1 means no font was tapped; nothing here resets it, so a later visit to this screen starts
     * with the previous choice.
     */
    public static int selectedFontPosition = -1;
    /**
     * Color int returned by the color screen; 0 until one arrives, and kept across instances like
     * the font position.
     */
    public static int selectedColor = 0;
    /**
     * True while the intro prepares its step and false once it moves on.
     */
    boolean nonClickable;
   BaseIntroHelper introHelper;
    boolean keyboardOpen = false;

    /**
     * Uses the display density, so 200 dp at density 2.0 gives 400 px; onCreate uses the result as
     * the keyboard threshold.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_text);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);

        MediaFileUtils.setupToolbar(toolbar, tvToolbarTitle, this);

        // Must follow ButterKnife.bind, because loadFonts calls showFonts right away and showFonts
        // uses recyclerSelectText.
        presenter = new SelectTextPresenterImpl(SelectTextActivity.this, SelectTextActivity.this);
        presenter.loadFonts();

        try {
            // Prefills the field when the caller passes existing text under "textName".
            if (getIntent().getStringExtra("textName") != null) {
                etText.setText(getIntent().getStringExtra("textName"));
            }
        } catch (NullPointerException unused) {
            Log.i("error", "error");
        }

        // nextStep records in prefs that the text intro was seen; prepareStep shows
        // lyNonClickAble, which stays visible until dismissKeyboard hides it.
        introHelper = new BaseIntroHelper(SelectTextActivity.this){
            @Override
            public void nextStep() {
                nonClickable = false;
                AppPrefs.setSetTextIntro(SelectTextActivity.this, true);

            }

            @Override
            public void prepareStep() {
                nonClickable = true;
                lyNonClickAble.setVisibility(View.VISIBLE);

            }
        };
        introHelper.showIntroForState(IntroState.TEXT_SCREEN);

        final View activityRootView = findViewById(R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The root spans the whole window while the content shrinks when the keyboard is
            // shown; for example, a 2000 px root and 1200 px content give 800 px, which is above
            // the 400 px threshold at density 2.0.
            int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
            Log.e("TAG", "Keyboard opened: " + heightDiff);
            if (heightDiff > dpToPx(SelectTextActivity.this, 200)) { // if more than 200 dp, it's probably a keyboard...
                keyboardOpen = true;
                lyButton.setVisibility(View.GONE);


            } else {
                lyButton.setVisibility(View.VISIBLE);
                // Acts only on the change from open to closed, so the text style intro runs once
                // per keyboard close and only when text was typed, not on every layout pass.
                if (keyboardOpen) {
                    keyboardOpen = false;

                    if (!etText.getText().toString().isEmpty())
                        introHelper.showTextStyleIntro();
                }

            }
        });

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) SelectTextActivity.this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            hideKeyboard();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFonts(ArrayList<Typeface> fonts) {
        GridLayoutManager layoutManager = new GridLayoutManager(SelectTextActivity.this, 2, GridLayoutManager.VERTICAL, false);
        recyclerSelectText.setLayoutManager(layoutManager);
        recyclerSelectText.setItemAnimator(new DefaultItemAnimator());
        adapter = new SelectTextAdapter(fonts, this) {
            @Override
            protected void onItemBound(View view) {
                selectedView = view;
            }
        };
        recyclerSelectText.setAdapter(adapter);
    }

    /**
     * While the field is blank the overlay and keyboard both stay; once there is non-blank text,
     * both are removed.
     */
    public void dismissKeyboard(View view) {
        if (!etText.getText().toString().trim().isEmpty()) {
            lyNonClickAble.setVisibility(View.GONE);
           hideKeyboard();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 matches the request code in the presenter's openColorChooser; if the extra is
        // missing the color becomes 0.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            selectedColor = data.getIntExtra("colorCode", 0);
            etText.setTextColor(selectedColor);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnChooseColor:
                hideKeyboard();
                presenter.openColorChooser();
                break;

            case R.id.btnSetText:
                hideKeyboard();
                // Blank or whitespace-only text shows a snackbar and keeps the screen open;
                // otherwise the trimmed text goes back with the static color and font position.
                if (etText.getText().toString().trim().length() == 0) {
                    Snackbar.make(etText, "Please enter text", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                presenter.finishWithText(etText.getText().toString().trim(), selectedColor, selectedFontPosition);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the intro state again whenever the screen returns to the foreground, for example
        // after the color screen closes.
        introHelper.setState(IntroState.TEXT_SCREEN);
    }
}
