/*
 * A Robolectric test of the colour round trip between SelectTextActivity and ChooseColorActivity.
 * The text screen asks for a colour, the chooser returns the tapped swatch's colour and finishes,
 * and the text screen both shows that colour and returns it when the text is set.
 */
package com.ds.invitationmaker.choosecolor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.ds.invitationmaker.selecttext.SelectTextActivity;
import com.ds.invitationmaker.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChooseColorActivityTest {

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenColourColoursTextAndIsReturned() {
        // The shared static selection on SelectTextActivity is reset so the test starts from a
        // known state.
        SelectTextActivity.selectedFontPosition = -1;
        SelectTextActivity.selectedColor = 0;
        AppPrefs.setShowIntro(RuntimeEnvironment.getApplication(), false);
        SelectTextActivity text = Robolectric.buildActivity(SelectTextActivity.class).setup().get();
        click(text.btnChooseColor);
        ShadowActivity.IntentForResult request = shadowOf(text).getNextStartedActivityForResult();
        assertEquals(300, request.requestCode);
        assertEquals(ChooseColorActivity.class.getName(), request.intent.getComponent().getClassName());

        ChooseColorActivity chooser = Robolectric.buildActivity(ChooseColorActivity.class, request.intent).setup().get();
        View swatch = chooser.gridColors.getChildAt(2);
        // The expected colour is read from the swatch's own background, so only the existence of a
        // third swatch is assumed, not the palette.
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        click(swatch);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent data = shadowOf(chooser).getResultIntent();
        assertEquals(colour, data.getIntExtra("colorCode", 0));

        // Feeding the chooser's result intent back stands in for the system delivering
        // onActivityResult.
        shadowOf(text).receiveResult(request.intent, Activity.RESULT_OK, data);
        assertEquals(colour, text.etText.getCurrentTextColor());
        // A cancelled result with no data must leave the colour as it was.
        shadowOf(text).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(colour, text.etText.getCurrentTextColor());
        text.etText.setText("Hi");
        click(text.btnSetText);
        // The chosen colour is also carried in the text screen's own result.
        assertEquals(colour, shadowOf(text).getResultIntent().getIntExtra("colorCode", 0));
    }
}
