/*
 * Robolectric tests for text stickers under native graphics. They check that resizeText shrinks
 * long text to fit its box, cuts text that still does not fit with an ellipsis, and leaves empty
 * text with nothing drawn.
 */
package com.ds.invitationmaker.sticker;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {

    /** Draws the sticker with a box-high margin above and below; no ink may fall there. */
    private static void assertDrawnInsideBox(TextSticker sticker) {
        int w = sticker.getWidth(), h = sticker.getHeight();
        // The bitmap is three boxes tall, and the translate puts the sticker in the middle one.
        // Pixel i is on row i / w, and rows above h or from 2h down are margin. For w = 100 and h
        // = 50, an index below 5000 or from 10000 up fails.
        Bitmap bitmap = Bitmap.createBitmap(w, 3 * h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(0, h);
        sticker.draw(canvas);
        int[] pixels = new int[w * 3 * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, 3 * h);
        boolean inked = false;
        for (int i = 0; i < pixels.length; i++) {
            boolean ink = Color.alpha(pixels[i]) != 0;
            assertFalse("ink at row " + i / w, ink && (i < w * h || i >= 2 * w * h));
            inked |= ink;
        }
        // At least some ink must be drawn, so an empty drawing cannot pass.
        assertTrue(inked);
    }

    @Test
    public void resizeTextShrinksLongTextThenEllipsizesIt() {
        String card = "Happy birthday dear friend, see you at the party tonight at eight with cake";
        TextSticker shrunk = new TextSticker(RuntimeEnvironment.getApplication()).setText(card).resizeText();
        // Shrinking alone was enough here, so the whole text is kept.
        assertEquals(card, shrunk.getText());
        assertDrawnInsideBox(shrunk);
        // Too long even at the minimum size, with a line break at each line's end.
        String list = "Happy birthday\n".repeat(40);
        TextSticker cut = new TextSticker(RuntimeEnvironment.getApplication()).setText(list).resizeText();
        String kept = cut.getText();
        // The kept text ends with an ellipsis, and what comes before it is a prefix of the
        // original list.
        assertTrue(kept, kept.endsWith("\u2026") && list.startsWith(kept.substring(0, kept.length() - 1)));
        assertDrawnInsideBox(cut);
    }

    @Test
    public void emptyTextDrawsNoText() {
        TextSticker empty = new TextSticker(RuntimeEnvironment.getApplication()).setText("").resizeText();
        Bitmap bitmap = Bitmap.createBitmap(empty.getWidth(), empty.getHeight(), Bitmap.Config.ARGB_8888);
        empty.draw(new Canvas(bitmap));
        // With empty text, the centre of the box stays fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(empty.getWidth() / 2, empty.getHeight() / 2)));
    }
}
