package com.ds.invitationmaker.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker showing a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    // Used when the drawable has no intrinsic size, as with a ColorDrawable.
    private static final int DEFAULT_SIZE = 200;

    private final Drawable drawable;

    public DrawableSticker(final Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(final Canvas canvas) {
        canvas.save();
        canvas.concat(this.getMatrix());
        this.drawable.setBounds(0, 0, this.getWidth(), this.getHeight());
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getWidth() {
        final int width = this.drawable.getIntrinsicWidth();
        return width > 0 ? width : DEFAULT_SIZE;
    }

    @Override
    public int getHeight() {
        final int height = this.drawable.getIntrinsicHeight();
        return height > 0 ? height : DEFAULT_SIZE;
    }
}
