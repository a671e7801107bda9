/*
 * Robolectric tests for the background picker, which shows fifteen tiles. Tile 0 opens a system
 * image chooser under request code 1, and the picked image's URI goes to the editor as theme 2.
 * Every other tile opens the editor as theme 1 with its drawable. The tests also cover two back
 * presses to leave for the home screen, the storage permission request under code 110, and a
 * delayed yes/no prompt that decides whether the intro tip is shown.
 */
package com.ds.invitationmaker.seletbacktheme;

import static com.ds.invitationmaker.IntroTips.*;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.main.MainActivity;
import com.ds.invitationmaker.util.AppPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectBackImageActivityTest {

    /**
     * Without granted storage permissions, the activity asks for them as it starts.
     */
    private static SelectBackImageActivity start(boolean granted) {
        if (granted) grant();
        SelectBackImageActivity a = Robolectric.buildActivity(SelectBackImageActivity.class).setup().get();
        // A zero advance runs only tasks already due, so the intro prompt, posted with a delay, is
        // not shown yet.
        idle(0);
        return a;
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    /**
     * Moves the main looper clock forward by ms and runs the delayed tasks that come due on the
     * way.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View tile(SelectBackImageActivity a, int position) {
        return a.recyclerBackImage.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivBackImage);
    }

    @Test
    public void tilesOpenEditorWithBackgroundOrPickedImage() {
        SelectBackImageActivity a = start(false);
        ShadowActivity sa = shadowOf(a);
        assertEquals(15, a.recyclerBackImage.getAdapter().getItemCount());

        tile(a, 1).performClick();
        Intent main = sa.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("theme", 0));
        // Tile 1 sends theme 1 with its drawable resource as an int extra.
        assertEquals(R.drawable.card_bg1, main.getIntExtra("themeImage", 0));

        tile(a, 0).performClick();
        // Tile 0 starts nothing directly; it asks for a result under request code 1 through a
        // chooser that wraps an image GET_CONTENT.
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        // Feeding the pick back opens the editor with theme 2, and this time "themeImage" is the
        // URI as a string.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        main = sa.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("theme", 0));
        assertEquals("content://media/1", main.getStringExtra("themeImage"));
    }

    @Test
    public void cancelledOrForeignResultOpensNothing() {
        SelectBackImageActivity a = start(true);
        Intent picked = new Intent().setData(Uri.parse("content://media/1"));
        // Each of the four calls is ignored: a cancelled result, another request code, a result
        // without data, and a null intent.
        a.onActivityResult(1, Activity.RESULT_CANCELED, picked);
        a.onActivityResult(2, Activity.RESULT_OK, picked);
        a.onActivityResult(1, Activity.RESULT_OK, new Intent());
        a.onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstBackShowsHintSecondGoesHome() {
        SelectBackImageActivity a = start(true);
        a.onBackPressed();
        // The first press only shows the backButton toast; the second starts the home-screen
        // intent.
        assertEquals(a.getString(R.string.backButton), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void backCountRestartsOnResume() {
        grant();
        ActivityController<SelectBackImageActivity> c = Robolectric.buildActivity(SelectBackImageActivity.class).setup();
        c.get().onBackPressed();
        // Pause and resume reset the press count, so the second press shows a second toast instead
        // of going home.
        c.pause().resume().get().onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void permissionThenPromptOnceAndNoShowsNoTip() {
        SelectBackImageActivity a = start(false);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(110, req.requestCode);
        // Only the write permission is asked for, under request code 110.
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, req.requestedPermissions);
        // With a rationale allowed, a denial triggers a new request, and no prompt appears while
        // permission is missing.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        a.onRequestPermissionsResult(110, req.requestedPermissions, new int[]{-1});
        assertNotSame(req, shadowOf(a).getLastRequestedPermission());
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());

        grant();
        a.onRequestPermissionsResult(110, req.requestedPermissions, new int[]{0});
        // Once granted, the prompt appears 800 ms after the result: it is absent at 700 ms and
        // present after 100 more.
        idle(700);
        assertNull(ShadowDialog.getLatestDialog());
        idle(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The cancel button records that the question was asked and turns the intro off, so no tip
        // overlay appears.
        prompt.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle(1000);
        assertTrue(AppPrefs.isIntroRequested(a));
        assertFalse(AppPrefs.isShowIntro(a));
        assertNull(overlay(a));

        // A new picker does not ask again, because the latest dialog is still the old one.
        start(true);
        idle(1000);
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void denialForGoodStopsAskingAndPrompts() {
        SelectBackImageActivity a = start(false);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // Without a rationale, the denial counts as final: no new request is made and the prompt
        // still follows at 800 ms.
        a.onRequestPermissionsResult(110, req.requestedPermissions, new int[]{-1});
        assertSame(req, shadowOf(a).getLastRequestedPermission());
        idle(800);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void yesShowsTipOnFirstBackgroundUntilTapped() {
        SelectBackImageActivity a = start(true);
        idle(800);
        // The confirm button turns the intro on, and the tip points at tile 1, the first
        // background after the image picker tile.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle(1000);
        assertTrue(AppPrefs.isIntroRequested(a));
        assertTrue(AppPrefs.isShowIntro(a));
        assertSame(tile(a, 1), a.selectedView);
        tapTip(a, a.selectedView);
        assertNull(overlay(a));
    }
}
