/*
 * Robolectric tests for the text-picking screen, which is started with an optional "textName"
 * extra and shows nine font cards. Tapping a card marks it with a check, and the set-text button
 * either returns the trimmed text, colour and font position or shows a snackbar for blank text.
 * The screen also runs a chain of intro tips. The selection lives in static fields of the
 * activity, and the intro flag lives in preferences, so both are reset before each test.
 */
package com.ds.invitationmaker.selecttext;

import static com.ds.invitationmaker.IntroTips.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier lets all nine font cards be laid out at once, so font() finds a bound
 * view holder for every position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SelectTextActivityTest {

    @Before
    public void setUp() {
        // Static, so a font or colour picked in one test would otherwise carry into the next
        // activity.
        SelectTextActivity.selectedFontPosition = -1;
        SelectTextActivity.selectedColor = 0;
        // Every test except the tip test gets a screen without intro tips; that test clears
        // preferences to turn them back on.
        AppPrefs.setShowIntro(RuntimeEnvironment.getApplication(), false);
    }

    /**
     * Runs the tasks posted to the main looper, so clicks and layout callbacks take effect before
     * the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SelectTextActivity start(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTextActivity.class);
        if (text != null) intent.putExtra("textName", text);
        SelectTextActivity activity = Robolectric.buildActivity(SelectTextActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View font(SelectTextActivity activity, int position) {
        // Only works for a position with a bound holder; any other position gives null and this
        // line throws.
        return activity.recyclerSelectText.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void tappedFontIsTheOnlyOneMarked() {
        SelectTextActivity activity = start(null);
        assertEquals(9, activity.recyclerSelectText.getAdapter().getItemCount());
        click(font(activity, 1).findViewById(R.id.cardViewMain));
        // Tapping card 4 after card 1 moves the check rather than adding one, so only position 4
        // shows it.
        click(font(activity, 4).findViewById(R.id.cardViewMain));
        for (int i = 0; i < 9; i++) {
            assertEquals(i == 4 ? View.VISIBLE : View.GONE, font(activity, i).findViewById(R.id.ivRight).getVisibility());
        }
    }

    @Test
    public void setTextReturnsTrimmedTextColourAndFont() {
        SelectTextActivity activity = start("  Party  ");
        // The field shows the extra exactly as passed; trimming happens only when the result is
        // built.
        assertEquals("  Party  ", activity.etText.getText().toString());
        click(font(activity, 2).findViewById(R.id.cardViewMain));
        // Set straight on the static field instead of through the colour button; the set-text
        // click reads it from there.
        SelectTextActivity.selectedColor = Color.RED;
        click(activity.btnSetText);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Party", result.getStringExtra("textName"));
        assertEquals(Color.RED, result.getIntExtra("colorCode", 0));
        assertEquals(2, result.getIntExtra("fontPosition", -1));

        SelectTextActivity blank = start(null);
        // Whitespace only is blank after trimming: the snackbar appears, the activity does not
        // finish and no result is set.
        blank.etText.setText("   ");
        click(blank.btnSetText);
        TextView snack = blank.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please enter text", snack.getText().toString());
        assertFalse(blank.isFinishing());
        assertNull(shadowOf(blank).getResultIntent());
    }

    @Test
    public void introTipsChainFromFieldToSetText() {
        // Clearing preferences puts the intro flags back to their defaults, under which the tips
        // appear.
        AppPrefs.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        SelectTextActivity activity = start(null);
        tapTip(activity, activity.etText);
        // Typing and a global layout pass with the keyboard marked open move the tip from the text
        // field to the first font card.
        activity.keyboardOpen = true;
        activity.etText.setText("Hi");
        activity.findViewById(R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
        assertSame(font(activity, 0), activity.selectedView);
        tapTip(activity, activity.selectedView);
        tapTip(activity, activity.btnChooseColor);
        // The set-text intro is recorded only when the last tip, on the set-text button, is
        // tapped.
        assertFalse(AppPrefs.isSetTextIntro(activity));
        tapTip(activity, activity.btnSetText);
        assertTrue(AppPrefs.isSetTextIntro(activity));
        assertNull(overlay(activity));
    }
}
