package com.ds.invitationmaker.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Something drawn on the StickerView. Subclasses draw in local coordinates (0..width,
 * 0..height); the matrix places that box on the view.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean flippedHorizontally;

    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * The live matrix; changes to it move the sticker.
     */
    public Matrix getMatrix() {
        return this.matrix;
    }

    /**
     * Copies the values, so the caller may reuse its matrix.
     */
    public void setMatrix(final Matrix matrix) {
        this.matrix.set(matrix);
    }

    public boolean isFlippedHorizontally() {
        return this.flippedHorizontally;
    }

    /**
     * Mirrors the sticker about its own centre; a second call undoes the first.
     */
    public void flipHorizontally() {
        this.matrix.preScale(-1.0f, 1.0f, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
        this.flippedHorizontally = !this.flippedHorizontally;
    }

    /**
     * The local centre in view coordinates.
     */
    public PointF getMappedCenterPoint() {
        final float[] point = {this.getWidth() / 2.0f, this.getHeight() / 2.0f};
        this.matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * The four corners in view coordinates as x,y pairs, ordered left-top, right-top,
     * left-bottom, right-bottom, so corner i starts at index 2 * i. A flipped sticker uses the
     * mirrored local corners, so the corners keep their on-screen sides after a flip.
     */
    public float[] getMappedCornerPoints() {
        final float w = this.getWidth();
        final float h = this.getHeight();
        final float[] points = this.flippedHorizontally
                ? new float[]{w, 0, 0, 0, w, h, 0, h}
                : new float[]{0, 0, w, 0, 0, h, w, h};
        this.matrix.mapPoints(points);
        return points;
    }

    /**
     * Whether the view point (x, y) falls inside the sticker's transformed box.
     */
    public boolean contains(final float x, final float y) {
        final Matrix inverse = new Matrix();
        // A degenerate matrix (scale 0) covers no area.
        if (!this.matrix.invert(inverse)) {
            return false;
        }
        final float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= this.getWidth()
                && point[1] >= 0 && point[1] <= this.getHeight();
    }
}
