/*
 * Draws a sticker made of a background drawable with a block of text laid over it, both
 * transformed by the sticker's matrix. The sticker's width and height always come from the
 * drawable's intrinsic size, so the background fixes the area the text must fit in. The setters
 * only store values; resizeText must run after them. It shrinks the font from the maximum size in
 * 2 px steps until the text height fits, and ellipsizes the text if it still overflows at the
 * minimum size. It then builds the StaticLayout that draw renders.
 */
package com.ds.invitationmaker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.ds.invitationmaker.R;

public class TextSticker
    extends Sticker
{

    /**
     * Shared by measuring and by the final layout; measureTextHeight changes its size on each
     * call.
     */
    private final TextPaint textPaint;
    private Drawable drawable;
    /**
     * Bounds given to the background drawable when drawing, in the sticker's own unscaled
     * coordinates.
     */
    private final Rect realBounds;
    /**
     * The box the text is fitted into; the constructor sets it to the full drawable size.
     */
    private final Rect textBounds;
    private StaticLayout textLayout;
    private Layout.Alignment alignment;
    private String text;
    /**
     * Pixel sizes: resizeText starts at maxTextSize and never goes below minTextSize.
     */
    private float maxTextSize;
    private float minTextSize;
    private float lineSpacingMultiplier;
    private float lineSpacingExtra;
    private final Context context;

    public TextSticker(final Context context) {
        this(context, null);
    }

    public TextSticker(final Context context, final Drawable drawable) {
        this.lineSpacingMultiplier = 1.0f;
        this.lineSpacingExtra = 0.0f;

        this.context = context;
        this.drawable = drawable;
        if (this.drawable == null) {
            // With no drawable supplied, the transparent background supplies the sticker's size,
            // so getWidth and getHeight still work.
            this.drawable = ContextCompat.getDrawable(context,R.drawable.sticker_transparent_background);
        }

        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // getWidth and getHeight read the drawable's intrinsic size, so the drawable must be
        // assigned above before these bounds are built.
        this.realBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        this.textBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
        // At a scaledDensity of 2.0 these give 12 px and 64 px.
        this.minTextSize = this.spToPx(6.0f);
        this.maxTextSize = this.spToPx(32.0f);
        this.alignment = Layout.Alignment.ALIGN_CENTER;
        this.textPaint.setTextSize(this.maxTextSize);
    }

    private float spToPx(final float sp) {
        // scaledDensity includes the user's font scale setting as well as screen density.
        return sp * this.context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Side effect: leaves textPaint at size textSize.
     */
    protected int measureTextHeight(final CharSequence text, final int width, final float textSize) {
        this.textPaint.setTextSize(textSize);
        // includePad is true here, as in the final layout in resizeText, so the measured height
        // matches the height that is drawn.
        return new StaticLayout(text, this.textPaint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true).getHeight();
    }

    public TextSticker setTextColor(final int color) {
        this.textPaint.setColor(color);
        return this;
    }

    public TextSticker setTypeface(final Typeface typeface) {
        this.textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextAlignment(final Layout.Alignment alignment) {
        // Alignment takes effect only when resizeText next builds the layout.
        this.alignment = alignment;
        return this;
    }

    public TextSticker setText(final String text) {
        // The new text is not drawn until resizeText lays it out.
        this.text = text;
        return this;
    }

    @Override
    public void draw(final Canvas canvas) {
        // The same matrix is applied in two separate save/restore passes, one for the background
        // and one for the text.
        final Matrix matrix = this.getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (this.drawable != null) {
            this.drawable.setBounds(this.realBounds);
            this.drawable.draw(canvas);
        }
        canvas.restore();
        // Null or empty text is never laid out by resizeText, so only the background is drawn.
        if (this.textLayout == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        // A text box as wide as the sticker centres the text vertically in the whole sticker. For
        // example, a height of 200 and a layout height of 80 translate by 60. Otherwise the text
        // is offset to the box's corner and centred in the box. Both cases use integer division.
        if (this.textBounds.width() == getWidth()) {
            canvas.translate(0.0f, this.getHeight() / 2 - this.textLayout.getHeight() / 2);
        }
        else {
            canvas.translate(this.textBounds.left, this.textBounds.top + this.textBounds.height() / 2 - this.textLayout.getHeight() / 2);
        }
        this.textLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public String getText() {
        return this.text;
    }

    /**
     * draw reads textLayout, and only this method assigns it, so until it runs the sticker draws
     * no text.
     */
    public TextSticker resizeText() {
        final int height = this.textBounds.height();
        final int width = this.textBounds.width();
        final CharSequence text = this.getText();
        // If any check fails, textLayout is left as it was and the method returns unchanged.
        if (text != null && text.length() > 0 && height > 0 && width > 0 && this.maxTextSize > 0.0f) {
            // Shrink the text until it fits; if it still overflows at the minimum size, ellipsize it
            float textSize = this.maxTextSize;
            int textHeight = this.measureTextHeight(text, width, textSize);
            while (textHeight > height && textSize > this.minTextSize) {
                // With max 64 and min 12, the sizes tried are 64, 62, … down to 12, which is at
                // most 27 measurements.
                textSize = Math.max(textSize - 2.0f, this.minTextSize);
                textHeight = this.measureTextHeight(text, width, textSize);
            }
            // Exact equality holds because the loop clamps to minTextSize with Math.max.
            if (textSize == this.minTextSize && textHeight > height) {
                // A copy, so the size set here does not touch the shared paint.
                final TextPaint textPaint = new TextPaint(this.textPaint);
                textPaint.setTextSize(textSize);
                final StaticLayout staticLayout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
                if (staticLayout.getLineCount() > 0) {
                    final int lastLine = staticLayout.getLineForVertical(height) - 1;
                    if (lastLine >= 0) {
                        final int lineStart = staticLayout.getLineStart(lastLine);
                        int lineEnd = staticLayout.getLineEnd(lastLine);
                        // A line break or space kept before the ellipsis would push it onto a
                        // line of its own, below the box.
                        while (lineEnd > lineStart && Character.isWhitespace(text.charAt(lineEnd - 1))) {
                            --lineEnd;
                        }
                        float lineWidth = staticLayout.getLineWidth(lastLine);
                        final float ellipsisWidth = textPaint.measureText("\u2026");
                        // Drops one character at a time and re-measures until the line plus the
                        // ellipsis fits within the width.
                        while (width < lineWidth + ellipsisWidth) {
                            --lineEnd;
                            lineWidth = textPaint.measureText(text.subSequence(lineStart, lineEnd + 1).toString());
                        }
                        // Overwrites the stored text, so getText afterwards returns the shortened
                        // text ending in the ellipsis.
                        this.setText(text.subSequence(0, lineEnd) + "\u2026");
                    }
                }
            }
            this.textPaint.setTextSize(textSize);
            // Lays out this.text, which may now be the ellipsized string, at the chosen size and
            // alignment.
            this.textLayout = new StaticLayout(this.text, this.textPaint, this.textBounds.width(), this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
            return this;
        }
        return this;
    }

}
