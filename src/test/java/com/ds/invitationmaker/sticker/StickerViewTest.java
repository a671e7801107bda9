/*
 * Robolectric tests for the sticker canvas inside the card editor, which is launched with theme 1
 * and its first background drawable. Native graphics mode draws real pixels, so the tests can read
 * colours from bitmaps. The tests check that a new sticker is centred and is fitted to a view not
 * yet laid out. They drive drag, zoom, flip, delete and click by touch, and check that a saved
 * image holds the background and stickers but not the corner icons.
 */
package com.ds.invitationmaker.sticker;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.ds.invitationmaker.R;
import com.ds.invitationmaker.main.MainActivity;
import com.ds.invitationmaker.util.AppPrefs;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** The card editor, created but not yet shown or laid out. */
    private static ActivityController<MainActivity> editor() {
        // The intro is turned off so the editor opens without tip overlays.
        AppPrefs.setShowIntro(RuntimeEnvironment.getApplication(), false);
        Intent intent = new Intent().putExtra("theme", 1).putExtra("themeImage", R.drawable.card_bg1);
        // Stops after create, so a test can add stickers before the view has a size.
        return Robolectric.buildActivity(MainActivity.class, intent).create();
    }

    private static StickerView start() {
        // visible() attaches the window, so layout gives the sticker view its width and height.
        return editor().start().postCreate(null).resume().visible().get().findViewById(R.id.stickerView);
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; only the action and position matter to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View view, float x, float y) {
        touch(view, ACTION_DOWN, x, y);
        touch(view, ACTION_UP, x, y);
    }

    private static void assertNear(int expected, int actual) {
        // Sums the per-channel differences so that JPEG noise passes: 0xFFFF0000 against
        // 0xFFF00505 gives 15 + 5 + 5 = 25, under 40.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(Integer.toHexString(actual), d < 40);
    }

    @Test
    public void addedStickersAreDrawnAtTheCentre() {
        StickerView view = start();
        TextSticker text = new TextSticker(view.getContext()).setText("Happy birthday").resizeText();
        Sticker box = new DrawableSticker(new ColorDrawable(Color.RED));
        // addSticker returns the view, so the calls chain, and the box is added last and drawn on
        // top.
        view.addSticker(text).addSticker(box);
        PointF centre = new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
        assertEquals(centre, text.getMappedCenterPoint());
        assertEquals(centre, box.getMappedCenterPoint());
        // The red box covers the centre, so the centre pixel is exactly red on screen.
        assertEquals(Color.RED, draw(view).getPixel((int) centre.x, (int) centre.y));
    }

    @Test
    public void stickerAddedBeforeLayoutIsCentredAndFitted() {
        ActivityController<MainActivity> editor = editor();
        StickerView view = editor.get().findViewById(R.id.stickerView);
        GradientDrawable big = new GradientDrawable();
        // The 1000 by 1000 drawable is bigger than the view, so it must be shrunk once the view
        // has a size.
        big.setSize(1000, 1000);
        Sticker sticker = new DrawableSticker(big);
        view.addSticker(sticker);
        editor.start().postCreate(null).resume().visible();
        // Runs the fitting that waits for layout.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Scaled down about the view's centre until it fits.
        float side = Math.min(view.getWidth(), view.getHeight());
        float l = (view.getWidth() - side) / 2, t = (view.getHeight() - side) / 2;
        // Corners are left-top, right-top, left-bottom and right-bottom. For a 1080 by 1500 view,
        // side is 1080, l is 0 and t is 210.
        assertArrayEquals(new float[]{l, t, l + side, t, l, t + side, l + side, t + side}, sticker.getMappedCornerPoints(), 0.01f);
    }

    @Test
    public void gesturesMoveZoomFlipDeleteAndClick() {
        StickerView view = start();
        List<String> heard = new ArrayList<>();
        view.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerClicked(Sticker s) { heard.add("click"); }
            public void onStickerZoomFinished(Sticker s) { heard.add("zoom"); }
        });
        Sticker sticker = new DrawableSticker(new ColorDrawable(Color.RED));
        view.addSticker(sticker);
        PointF c = sticker.getMappedCenterPoint();
        // A down and up in place count as a click.
        tap(view, c.x, c.y);
        touch(view, ACTION_DOWN, c.x, c.y);
        touch(view, ACTION_MOVE, c.x + 30, c.y + 20);
        touch(view, ACTION_UP, c.x + 30, c.y + 20);
        // A drag moves the sticker's centre by the finger's offset, here 30 and 20.
        assertEquals(new PointF(c.x + 30, c.y + 20), sticker.getMappedCenterPoint());
        // Zoom icon from the right-bottom corner (new centre + 100,100) to new centre + 50,150:
        // the sticker grows and turns so that corner follows the finger.
        float[] p = sticker.getMappedCornerPoints();
        touch(view, ACTION_DOWN, p[6], p[7]);
        touch(view, ACTION_MOVE, c.x + 80, c.y + 170);
        touch(view, ACTION_UP, c.x + 80, c.y + 170);
        p = sticker.getMappedCornerPoints();
        // The right-bottom corner lands on the finger within 0.01.
        assertArrayEquals(new float[]{c.x + 80, c.y + 170}, new float[]{p[6], p[7]}, 0.01f);
        tap(view, p[2], p[3]); // flip icon, right-top: the local origin moves there
        float[] origin = {0, 0};
        sticker.getMatrix().mapPoints(origin);
        // After the flip the local origin maps to the old right-top corner, which shows the
        // sticker was mirrored.
        assertArrayEquals(new float[]{p[2], p[3]}, origin, 0.01f);
        tap(view, p[0], p[1]); // delete icon, still left-top after the flip
        assertEquals(0, view.getStickerCount());
        // Only the click and the finished zoom reach these two callbacks; the drag, flip and
        // delete add nothing.
        assertEquals(Arrays.asList("click", "zoom"), heard);
    }

    @Test
    public void saveWritesBackgroundAndStickersWithoutIcons() throws Exception {
        StickerView view = start();
        Sticker sticker = new DrawableSticker(new ColorDrawable(Color.RED));
        view.addSticker(sticker);
        File file = tmp.newFile("card.jpg");
        view.save(file);
        // The saved file is decoded from its bytes and has the same size as the view.
        Bitmap saved = BitmapFactory.decodeByteArray(Files.readAllBytes(file.toPath()), 0, (int) file.length());
        assertEquals(view.getWidth(), saved.getWidth());
        assertEquals(view.getHeight(), saved.getHeight());
        PointF c = sticker.getMappedCenterPoint();
        // JPEG shifts colours slightly, so the sticker's centre is compared with tolerance.
        assertNear(Color.RED, saved.getPixel((int) c.x, (int) c.y));
        // On screen the delete icon's circle covers this point.
        float[] p = sticker.getMappedCornerPoints();
        int x = (int) p[0] - 25, y = (int) p[1];
        assertNear(Color.DKGRAY, draw(view).getPixel(x, y));
        // The saved pixel matches what the background child alone draws there, so the icon is left
        // out of the file.
        assertNear(draw(view.getChildAt(0)).getPixel(x, y), saved.getPixel(x, y));
    }
}
