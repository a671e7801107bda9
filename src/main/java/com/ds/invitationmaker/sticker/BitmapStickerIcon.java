package com.ds.invitationmaker.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A round control drawn at one corner of the current sticker. Its position is in view
 * coordinates and is set by StickerView before drawing and hit testing; its matrix is unused.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {

    // Gap between the circle's edge and the drawable, on each side.
    private static final int INSET = 8;

    private final float radius = 30.0f;
    // Corner of the sticker: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
    private final int gravity;
    private float x;
    private float y;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(final Drawable drawable, final int gravity) {
        super(drawable);
        this.gravity = gravity;
    }

    /**
     * Draws a filled circle in the paint's colour with the drawable centred inside it.
     */
    public void draw(final Canvas canvas, final Paint paint) {
        canvas.drawCircle(this.x, this.y, this.radius, paint);
        final int half = Math.round(this.radius) - INSET;
        final int cx = Math.round(this.x);
        final int cy = Math.round(this.y);
        this.getDrawable().setBounds(cx - half, cy - half, cx + half, cy + half);
        this.getDrawable().draw(canvas);
    }

    /**
     * Hit test on the circle, in view coordinates.
     */
    @Override
    public boolean contains(final float x, final float y) {
        final float dx = x - this.x;
        final float dy = y - this.y;
        return dx * dx + dy * dy <= this.radius * this.radius;
    }

    @Override
    public void onActionDown(final StickerView stickerView, final MotionEvent motionEvent) {
        if (this.iconEvent != null) {
            this.iconEvent.onActionDown(stickerView, motionEvent);
        }
    }

    @Override
    public void onActionMove(final StickerView stickerView, final MotionEvent motionEvent) {
        if (this.iconEvent != null) {
            this.iconEvent.onActionMove(stickerView, motionEvent);
        }
    }

    @Override
    public void onActionUp(final StickerView stickerView, final MotionEvent motionEvent) {
        if (this.iconEvent != null) {
            this.iconEvent.onActionUp(stickerView, motionEvent);
        }
    }

    public void setIconEvent(final StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public int getGravity() {
        return this.gravity;
    }

    public void setX(final float x) {
        this.x = x;
    }

    public void setY(final float y) {
        this.y = y;
    }
}
