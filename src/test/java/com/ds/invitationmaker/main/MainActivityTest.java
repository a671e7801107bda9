/*
 * Robolectric tests of the card editor, run with native graphics so bitmaps, JPEG files and text
 * widths are real. open starts the editor on a drawable background; next and addText stand in for
 * the text screen by checking the request it receives and feeding a result back. The tests cover
 * backgrounds, text and picture stickers, saving, sharing and printing, the menu, and the intro
 * tip sequence.
 */
package com.ds.invitationmaker.main;

import static com.ds.invitationmaker.IntroTips.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextPaint;
import android.view.*;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.selectsticker.StickerActivity;
import com.ds.invitationmaker.selecttext.SelectTextActivity;
import com.ds.invitationmaker.sticker.TextSticker;
import com.ds.invitationmaker.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private static MainActivity open(boolean intro) {
        // The preference is written before the activity is built, so it is already in place when
        // the activity starts.
        AppPrefs.setShowIntro(RuntimeEnvironment.getApplication(), intro);
        Intent i = new Intent().putExtra("theme", 1).putExtra("themeImage", R.drawable.card_bg1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        // Runs work posted during setup so the screen has settled before a test acts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static IntentForResult next(Activity a, Class<?> expected) {
        // Each call takes the next launch off the queue; with none, r is null and the test fails
        // on r.intent.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(expected.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    private static void addText(MainActivity a, String text, int color, int font) {
        a.ivText.performClick();
        // The result carries the three extras the editor reads back from the text screen.
        shadowOf(a).receiveResult(next(a, SelectTextActivity.class).intent, Activity.RESULT_OK, new Intent()
                .putExtra("textName", text).putExtra("colorCode", color).putExtra("fontPosition", font));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsChosenBackgroundOrPickedPhoto() {
        MainActivity a = open(false);
        assertNotNull(a.ivBackground.getDrawable());
        // A photo from a gallery app.
        Uri photo = Uri.parse("content://photos.example/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An in-memory 40x30 PNG serves as the photo's bytes, registered under the URI so the
        // content resolver can open it.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Here themeImage is a URI string rather than a drawable id.
        Intent i = new Intent().putExtra("theme", 2).putExtra("themeImage", photo.toString());
        assertNotNull(Robolectric.buildActivity(MainActivity.class, i).setup().get().ivBackground.getDrawable());
    }

    @Test
    public void addsTextWithColourAndFont() throws Exception {
        MainActivity a = open(false);
        addText(a, "Hello", Color.RED, 2);
        assertEquals(1, a.stickerView.getStickerCount());
        TextSticker sticker = (TextSticker) a.stickerView.getCurrentSticker();
        assertEquals("Hello", sticker.getText());
        // textPaint is private, so reflection is used to read its colour and font.
        Field f = TextSticker.class.getDeclaredField("textPaint");
        f.setAccessible(true);
        TextPaint paint = (TextPaint) f.get(sticker);
        assertEquals(Color.RED, paint.getColor());
        // Copying the paint and changing only the typeface makes the width comparison depend on
        // the font alone, so equal widths within 0.01 show that position 2 loaded that asset.
        TextPaint font2 = new TextPaint(paint);
        font2.setTypeface(Typeface.createFromAsset(a.getAssets(), "Amatic_Bold.ttf"));
        assertEquals(font2.measureText("Hello"), paint.measureText("Hello"), 0.01f);
    }

    @Test
    public void tapOnTextStickerEditsIt() {
        MainActivity a = open(false);
        addText(a, "Hello", Color.RED, -1);
        TextSticker old = (TextSticker) a.stickerView.getCurrentSticker();
        PointF c = old.getMappedCenterPoint();
        // A down and up at the same point stay within StickerView's touch slop, so the tap counts
        // as a click on the sticker.
        tap(a.stickerView, c.x, c.y);
        IntentForResult r = next(a, SelectTextActivity.class);
        assertEquals(300, r.requestCode);
        assertEquals("Hello", r.intent.getStringExtra("textName"));
        // Only textName comes back; the count staying 1 and an equal matrix show the edited
        // sticker took the old one's place and position.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("textName", "Bye"));
        assertEquals(1, a.stickerView.getStickerCount());
        TextSticker now = (TextSticker) a.stickerView.getCurrentSticker();
        assertEquals("Bye", now.getText());
        assertEquals(old.getMatrix(), now.getMatrix());
    }

    @Test
    public void addsPickedAndImportedStickers() {
        MainActivity a = open(false);
        a.ivSticker.performClick();
        shadowOf(a).receiveResult(next(a, StickerActivity.class).intent, Activity.RESULT_OK,
                new Intent().putExtra("stickerString", R.drawable.sti_bday1));
        assertEquals(1, a.stickerView.getStickerCount());
        a.ivSticker.performClick();
        // The cancelled result still adds the two drawables from the static list (count 1 to 3),
        // and the list is emptied so they are not added again.
        StickerActivity.stickerDrawables = new ArrayList<>(Arrays.asList(new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE)));
        shadowOf(a).receiveResult(next(a, StickerActivity.class).intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, a.stickerView.getStickerCount());
        assertTrue(StickerActivity.stickerDrawables.isEmpty());
    }

    // The one JPEG under getFilesDir(), deleted so the next action writes anew.
    private static File savedCard(Activity a) throws Exception {
        File[] files = a.getFilesDir().listFiles((d, n) -> n.endsWith(".jpg"));
        // Exactly one JPEG must exist, so each action is checked on its own output.
        assertEquals(1, files.length);
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        // Decoding proves the file is a readable image, not just a non-empty file.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        assertTrue(files[0].delete());
        // The deleted file's path is still returned for building the expected share URI.
        return files[0];
    }

    @Test
    public void savesSharesAndPrintsCard() throws Exception {
        MainActivity a = open(false);
        addText(a, "Hello", Color.RED, -1);
        a.ivSave.performClick();
        savedCard(a);
        assertEquals(a.getString(R.string.save_image), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        a.ivShare.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected URI uses the same authority and the saved file's path; the file is already
        // deleted, so only the path matters.
        assertEquals(FileProvider.getUriForFile(a, "com.ds.invitationmaker.provider", savedCard(a)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The read grant is needed for the receiving app to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        a.ivPrintOut.performClick();
        savedCard(a);
        // No print service here: PrintManager logs that it declines.
        assertFalse(ShadowLog.getLogsForTag("PrintManager").isEmpty());
        // Nothing may be logged under this tag during the save, share and print steps.
        assertTrue(ShadowLog.getLogsForTag("CrashlyticsCore").isEmpty());
    }

    private static void install(Activity a, String action, String scheme) {
        // The scheme doubles as the fake app's package, and the default category lets implicit
        // intents resolve to it.
        ComponentName app = new ComponentName(scheme, scheme + ".App");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static String nextData(Activity a, String action) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(action, i.getAction());
        return i.getDataString();
    }

    @Test
    public void menuInfoFeedbackAboutRate() {
        MainActivity a = open(false);
        Menu menu = a.toolbar.getMenu();
        menu.performIdentifierAction(R.id.action_information, 0);
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, a.getString(R.string.info_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        menu.performIdentifierAction(R.id.action_feedback, 0);
        // With no app for mailto, feedback starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        install(a, Intent.ACTION_SENDTO, "mailto");
        menu.performIdentifierAction(R.id.action_feedback, 0);
        assertEquals("mailto:" + a.getString(R.string.feedback_email), nextData(a, Intent.ACTION_SENDTO));
        menu.performIdentifierAction(R.id.action_about, 0);
        assertEquals(a.getString(R.string.contact_us), nextData(a, Intent.ACTION_VIEW));
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertEquals("market://details?id=com.ds.invitationmaker", nextData(a, Intent.ACTION_VIEW));
        // No store app: rate opens the web store.
        shadowOf(a.getApplication()).checkActivities(true);
        install(a, Intent.ACTION_VIEW, "http");
        menu.performIdentifierAction(R.id.action_rate, 0);
        assertEquals("http://play.google.com/store/apps/details?id=com.ds.invitationmaker", nextData(a, Intent.ACTION_VIEW));
    }

    @Test
    public void introLeadsThroughEditor() {
        MainActivity a = open(true);
        tapTip(a, a.ivText);
        // After the text tip no tip shows until a text sticker exists.
        assertNull(overlay(a));
        addText(a, "Hello", Color.RED, -1);
        for (View target : Arrays.asList(a.ivSticker, a.ivSave, a.ivShare)) {
            tapTip(a, target);
        }
        // Three more tips still leave the flag unset; only the print tip at the end sets it.
        assertFalse(AppPrefs.isMainIntro(a));
        tapTip(a, a.ivPrintOut);
        assertNull(overlay(a));
        assertTrue(AppPrefs.isMainIntro(a));
    }
}
