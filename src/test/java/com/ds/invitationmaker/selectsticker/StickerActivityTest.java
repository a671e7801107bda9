/*
 * Robolectric tests of the sticker picker, run with native graphics. start clears the stored
 * preferences and can turn the intro off before building the activity; tile reaches a grid cell
 * through its view holder. The tests cover returning a built-in sticker, picking images through a
 * chooser and shaping them in the presenter's dialog, the size lookup for a downloads document,
 * the intro tip and the shape mask itself.
 */
package com.ds.invitationmaker.selectsticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;

import com.ds.invitationmaker.R;
import com.ds.invitationmaker.IntroTips;
import com.ds.invitationmaker.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StickerActivity start(boolean intro) {
        // commit() writes at once, so the cleared preferences, intro flags included, are in place
        // before the activity is built.
        AppPrefs.getDefaultPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        if (!intro) AppPrefs.setShowIntro(RuntimeEnvironment.getApplication(), false);
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
        idle();
        return activity;
    }

    private static View tile(StickerActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so tests
        // use only the first positions.
        return activity.recyclerSticker.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void tappedStickerIsReturned() {
        StickerActivity activity = start(false);
        assertEquals(46, activity.recyclerSticker.getAdapter().getItemCount());
        // Position 0 holds the add tile, so built-in stickers start at position 1.
        assertEquals(R.drawable.add_more, (int) activity.stickerIds.get(0));
        click(tile(activity, 3).findViewById(R.id.ivSticker));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(R.drawable.sti_santa_gift, shadowOf(activity).getResultIntent().getIntExtra("stickerString", 0));
        assertTrue(activity.isFinishing());
    }

    private static Uri png(Activity activity, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Naming the file by the colour value gives each colour its own file.
        File file = new File(activity.getCacheDir(), colour + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedImagesAreShapedIntoStickers() throws Exception {
        StickerActivity activity = start(false);
        click(tile(activity, 0).findViewById(R.id.ivSticker));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request is a chooser wrapping a multi-select content request, under code 1.
        assertEquals(1, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // A cancelled pick only shows a toast.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());

        // Six images, blue 10 to 15, are picked, one more than the five the activity keeps.
        ClipData clip = ClipData.newRawUri("", png(activity, Color.rgb(0, 0, 10)));
        for (int i = 1; i < 6; i++) clip.addItem(new ClipData.Item(png(activity, Color.rgb(0, 0, 10 + i))));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        StickerSelectPresenter presenter = (StickerSelectPresenter) activity.imageProcessor;
        // OK with no shape chosen shows a toast and keeps the dialog open.
        click(presenter.dialog.findViewById(R.id.tv_ok));
        assertEquals("Please select image shape", ShadowToast.getTextOfLatestToast());
        assertTrue(presenter.dialog.isShowing());
        click(presenter.dialog.findViewById(R.id.radioCircle));
        click(presenter.dialog.findViewById(R.id.tv_ok));
        // After a shape is chosen, OK finishes the activity and warns that only five images are
        // taken.
        assertEquals("You can select maximum 5 image", ShadowToast.getTextOfLatestToast());
        assertFalse(presenter.dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(5, StickerActivity.stickerDrawables.size());
        // Blues 10 to 14 in order show that the first five picks are kept.
        for (int i = 0; i < 5; i++) {
            Bitmap sticker = ((BitmapDrawable) StickerActivity.stickerDrawables.get(i)).getBitmap();
            // The shaped sticker is transparent at its corner and keeps its colour at the centre.
            assertEquals(0, Color.alpha(sticker.getPixel(0, 0)));
            assertEquals(Color.rgb(0, 0, 10 + i), sticker.getPixel(20, 20));
        }
    }

    @Test
    public void downloadsDocumentWithTextIdHasNoSize() {
        StickerActivity activity = start(false);
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        downloads.providerInfo.packageName = activity.getPackageName();
        downloads.providerInfo.applicationInfo = activity.getApplicationInfo();
        // Registering a provider for the documents interface lets DocumentsContract recognise the
        // downloads authority.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        // The document id is not a plain number, and the size lookup must return 0 for it rather
        // than fail.
        Uri msf = DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "msf:12");
        assertTrue(DocumentsContract.isDocumentUri(activity, msf));
        assertEquals(0, activity.imageProcessor.getImageSizeKb(msf));
    }

    @Test
    public void introTipOnFirstStickerStoresFlag() {
        StickerActivity activity = start(true);
        // With the intro on, the tip points at the first built-in sticker.
        assertSame(tile(activity, 1), activity.selectedView);
        assertFalse(AppPrefs.isStickerIntro(activity));
        IntroTips.tapTip(activity, activity.selectedView);
        assertTrue(AppPrefs.isStickerIntro(activity));
    }

    @Test
    public void circleMaskClearsOutsideAndKeepsInside() {
        Bitmap source = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        source.setPixel(50, 30, Color.RED);
        // The presenter is built with nulls, since applyShape only works on the bitmap.
        Bitmap shaped = new StickerSelectPresenter(null, null).applyShape(source, "3", 0);
        assertEquals(Color.RED, shaped.getPixel(50, 30));
        // (50, 50) lies 20 pixels below the centre and is kept, while (15, 30) lies 35 pixels left
        // of it and is cleared, so the edge falls between those distances.
        assertEquals(Color.BLUE, shaped.getPixel(50, 50));
        assertEquals(0, Color.alpha(shaped.getPixel(15, 30)));
        assertEquals(0, Color.alpha(shaped.getPixel(0, 0)));
    }
}
