package com.ds.invitationmaker.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A layout whose children (the card background) are drawn first, with the stickers on top. The
 * current sticker gets a border and the icons at its corners; one finger drags a sticker, and a
 * gesture that starts on an icon goes to that icon's event.
 */
public class StickerView extends FrameLayout {

    /**
     * Callbacks to the host of the view; of these, only onStickerClicked is called from this
     * class.
     */
    public interface OnStickerOperationListener {

        void onStickerClicked(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);
    }

    // Drawing order; the last sticker is on top.
    private final List<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    // State of the current gesture, recorded on ACTION_DOWN.
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    private float downX;
    private float downY;
    private PointF midPoint = new PointF();
    private float oldDistance;
    private float oldRotation;

    private Sticker currentSticker;
    // The icon the current gesture started on, or null.
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener onStickerOperationListener;
    // True while save() draws, so the border and icons stay out of the image.
    private boolean saving;

    public StickerView(final Context context) {
        this(context, null);
    }

    public StickerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Touch slop is in pixels scaled for the screen density; a tap that moves less than this
        // still counts as a click.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.borderPaint.setColor(Color.GRAY);
        this.borderPaint.setStrokeWidth(2.0f);
        this.iconPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        for (final Sticker sticker : this.stickers) {
            sticker.draw(canvas);
        }
        // Without a current sticker no border or icons are drawn, and during save() they are kept
        // out of the bitmap.
        if (this.currentSticker == null || this.saving) {
            return;
        }
        // Corners are left-top, right-top, left-bottom, right-bottom.
        final float[] c = this.currentSticker.getMappedCornerPoints();
        // The border runs left-top, right-top, right-bottom, left-bottom and back, so it traces
        // the outline instead of crossing a diagonal.
        canvas.drawLine(c[0], c[1], c[2], c[3], this.borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], this.borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], this.borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], this.borderPaint);
        this.placeIcons(c);
        for (final BitmapStickerIcon icon : this.icons) {
            icon.draw(canvas, this.iconPaint);
        }
    }

    /**
     * Moves each icon to its gravity's corner, given the current sticker's mapped corner points.
     */
    private void placeIcons(final float[] corners) {
        for (final BitmapStickerIcon icon : this.icons) {
            // Gravity must be 0 to 3 and picks a corner in the order above. Gravity 3 reads c[6]
            // and c[7], the right-bottom corner.
            icon.setX(corners[icon.getGravity() * 2]);
            icon.setY(corners[icon.getGravity() * 2 + 1]);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        // The masked action drops the pointer index, so a second finger's pointer down or up falls
        // to the default branch. Only the first finger moves a sticker.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = x;
                this.downY = y;
                this.currentIcon = this.findIcon(x, y);
                // findIcon returns null when there is no current sticker, so a hit icon means
                // currentSticker is set below.
                if (this.currentIcon != null) {
                    // Zoom and rotation are measured about the sticker's centre.
                    this.midPoint = this.currentSticker.getMappedCenterPoint();
                    this.oldDistance = distance(this.midPoint.x, this.midPoint.y, x, y);
                    this.oldRotation = rotation(this.midPoint, x, y);
                    // Every later move or zoom starts again from this copy, so offsets never add
                    // up across events.
                    this.downMatrix.set(this.currentSticker.getMatrix());
                    this.currentIcon.onActionDown(this, event);
                } else {
                    // A down away from every icon picks the current sticker again; on empty space
                    // it becomes null and the border goes away.
                    this.currentSticker = this.findSticker(x, y);
                    if (this.currentSticker != null) {
                        this.downMatrix.set(this.currentSticker.getMatrix());
                    }
                }
                this.invalidate();
                // Claims the gesture, so the moves and the up come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.currentIcon != null) {
                    this.currentIcon.onActionMove(this, event);
                } else if (this.currentSticker != null) {
                    // The translation is the total offset from the down point. A down at (100,
                    // 100) and a move to (130, 90) shift the down matrix by (30, -10).
                    this.moveMatrix.set(this.downMatrix);
                    this.moveMatrix.postTranslate(x - this.downX, y - this.downY);
                    this.currentSticker.setMatrix(this.moveMatrix);
                    this.invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A click needs a sticker under the down, a listener, and a finger that moved less
                // than the touch slop; a drag past the slop is not a click.
                if (this.currentIcon != null) {
                    final BitmapStickerIcon icon = this.currentIcon;
                    // Cleared before the callback, so the gesture has ended whatever the handler
                    // then does with the view.
                    this.currentIcon = null;
                    icon.onActionUp(this, event);
                } else if (this.currentSticker != null && this.onStickerOperationListener != null
                        && distance(this.downX, this.downY, x, y) < this.touchSlop) {
                    // Without an icon, a non-null current sticker was hit on ACTION_DOWN.
                    this.onStickerOperationListener.onStickerClicked(this.currentSticker);
                }
                this.invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends an icon gesture without its up callback. The sticker keeps the
                // matrix the last move gave it.
                this.currentIcon = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The icon under (x, y), or null; icons only show while there is a current sticker.
     */
    private BitmapStickerIcon findIcon(final float x, final float y) {
        if (this.currentSticker == null) {
            return null;
        }
        // Icons are placed only during drawing, so they are placed again here in case the sticker
        // changed since the last frame.
        this.placeIcons(this.currentSticker.getMappedCornerPoints());
        // Searched last to first, so where icons overlap the one drawn on top wins.
        for (int i = this.icons.size() - 1; i >= 0; i--) {
            if (this.icons.get(i).contains(x, y)) {
                return this.icons.get(i);
            }
        }
        return null;
    }

    /**
     * The topmost sticker under (x, y), or null.
     */
    private Sticker findSticker(final float x, final float y) {
        // The last sticker in the list is drawn on top, so it is hit first.
        for (int i = this.stickers.size() - 1; i >= 0; i--) {
            if (this.stickers.get(i).contains(x, y)) {
                return this.stickers.get(i);
            }
        }
        return null;
    }

    private static float distance(final float x1, final float y1, final float x2, final float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Angle in degrees of the line from the mid point to (x, y).
     */
    private static float rotation(final PointF mid, final float x, final float y) {
        return (float) Math.toDegrees(Math.atan2(y - mid.y, x - mid.x));
    }

    /**
     * Scales and rotates the current sticker about its centre so the corner under the finger
     * follows it, relative to the matrix recorded on ACTION_DOWN.
     */
    public void zoomAndRotateCurrentSticker(final MotionEvent event) {
        if (this.currentSticker == null) {
            return;
        }
        // The scale is the ratio of finger distances from the centre. A distance of 50 px at the
        // down and 100 px now doubles the sticker.
        final float newDistance = distance(this.midPoint.x, this.midPoint.y, event.getX(), event.getY());
        // A zero distance would collapse the sticker to a point it could not be scaled back from.
        if (this.oldDistance == 0.0f || newDistance == 0.0f) {
            return;
        }
        final float scale = newDistance / this.oldDistance;
        this.moveMatrix.set(this.downMatrix);
        this.moveMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
        // The change in angle is applied to the down matrix. Crossing ±180° is harmless: going
        // from 170° to -170° gives -340°, the same turn as +20°.
        this.moveMatrix.postRotate(rotation(this.midPoint, event.getX(), event.getY()) - this.oldRotation,
                this.midPoint.x, this.midPoint.y);
        this.currentSticker.setMatrix(this.moveMatrix);
        this.invalidate();
    }

    /**
     * Adds the sticker on top, centred in the view, and makes it current. Before the first
     * layout the view has no size, so the placement waits for post().
     */
    public StickerView addSticker(final Sticker sticker) {
        this.stickers.add(sticker);
        this.currentSticker = sticker;
        if (this.getWidth() == 0) {
            this.post(() -> this.placeSticker(sticker));
        } else {
            this.placeSticker(sticker);
        }
        return this;
    }

    /**
     * Moves the sticker's centre to the view's centre and scales it down about that point if it
     * is larger than the view.
     */
    private void placeSticker(final Sticker sticker) {
        final float centerX = this.getWidth() / 2.0f;
        final float centerY = this.getHeight() / 2.0f;
        final PointF center = sticker.getMappedCenterPoint();
        final Matrix matrix = sticker.getMatrix();
        // Translating first moves the centre to the point the later scale is anchored on, so
        // scaling keeps the sticker centred.
        matrix.postTranslate(centerX - center.x, centerY - center.y);
        final int width = sticker.getWidth();
        final int height = sticker.getHeight();
        if (width > 0 && height > 0) {
            // The smaller ratio fits both sides. A 2000 x 1000 sticker in a 1080 x 1920 view gets
            // min(0.54, 1.92) = 0.54. Stickers smaller than the view are never enlarged.
            final float scale = Math.min((float) this.getWidth() / width, (float) this.getHeight() / height);
            if (scale < 1.0f) {
                matrix.postScale(scale, scale, centerX, centerY);
            }
        }
        this.invalidate();
    }

    /**
     * Puts the new sticker in the old one's place, with its matrix, and makes it current.
     */
    public void replace(final Sticker oldSticker, final Sticker newSticker) {
        // A sticker that is not in the list is ignored, and the current sticker stays as it was.
        final int index = this.stickers.indexOf(oldSticker);
        if (index < 0) {
            return;
        }
        // The flag follows the flip that the copied matrix holds.
        if (oldSticker.isFlippedHorizontally()) {
            newSticker.flipHorizontally();
        }
        newSticker.setMatrix(oldSticker.getMatrix());
        this.stickers.set(index, newSticker);
        this.currentSticker = newSticker;
        this.invalidate();
    }

    /**
     * Removes the current sticker; afterwards there is none.
     *
     * @return whether a sticker was removed
     */
    public boolean removeCurrentSticker() {
        if (this.currentSticker == null) {
            return false;
        }
        // The current sticker is cleared even when remove finds nothing; false is then returned.
        final boolean removed = this.stickers.remove(this.currentSticker);
        this.currentSticker = null;
        this.invalidate();
        return removed;
    }

    public void flipCurrentSticker() {
        if (this.currentSticker == null) {
            return;
        }
        this.currentSticker.flipHorizontally();
        this.invalidate();
    }

    /**
     * Writes the background and stickers, without the border and icons, to the file as a
     * JPEG at quality 100. Transparent areas come out black, since JPEG has no alpha.
     */
    public void save(final File file) throws IOException {
        // Bitmap.createBitmap throws IllegalArgumentException if the view has no size yet.
        final Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        // Reset in finally, so a failed draw does not leave the border and icons hidden.
        this.saving = true;
        try {
            this.draw(new Canvas(bitmap));
        } finally {
            this.saving = false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // On an encoding failure the file has already been created or truncated, and it is
            // left in place.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Could not encode the image to " + file);
            }
        } finally {
            // The bitmap is recycled whether the write succeeds or not.
            bitmap.recycle();
        }
    }

    public void setIcons(final List<BitmapStickerIcon> icons) {
        // The list is copied, so later changes to the caller's list do not reach the view.
        this.icons.clear();
        this.icons.addAll(icons);
        this.invalidate();
    }

    public Sticker getCurrentSticker() {
        return this.currentSticker;
    }

    public int getStickerCount() {
        return this.stickers.size();
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return this.onStickerOperationListener;
    }

    public StickerView setOnStickerOperationListener(final OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
        return this;
    }
}
