package app.ui.guide.intro.overlay.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ui.guide.intro.overlay.listener.IntroListener;
import app.ui.guide.intro.overlay.options.Gravity;
import app.ui.guide.intro.overlay.options.TargetShape;
import app.ui.guide.intro.overlay.options.TargetSize;

/**
 * Dims the whole window except a rectangle around one target view, with a title and a text beside
 * it. It consumes every touch; what a tap does is decided in onTouchEvent.
 */
public class TapTargetOverlay extends View {
    private static final int DIM_COLOR = 0xCC000000;
    private static final long FADE_DURATION = 300;
    private static final long DOT_DURATION = 700;

    // The screen whose tips are showing; set by the intro helper, not read here.
    public static int activeState;

    private View target;
    private int targetPadding;
    private String title;
    private String contentText;
    private IntroListener listener;
    private String usageId;
    private boolean performClick;
    private boolean dismissOnTouch;
    private boolean dotAnimation;
    private boolean fadeAnimation;
    // Stored only: there is no icon art, so nothing extra is drawn when it is enabled.
    private boolean iconEnabled;
    private Gravity focusGravity = Gravity.CENTER;
    private TargetShape shape = TargetShape.RECTANGLE;
    private TargetSize targetSize = TargetSize.MINIMUM;

    private final Paint dimPaint = new Paint();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint contentPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetRect = new RectF();
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private final float margin;
    private final float dotMinRadius;
    private final float dotMaxRadius;
    private float dotRadius;
    private ValueAnimator dotAnimator;
    private StaticLayout titleLayout;
    private StaticLayout contentLayout;
    private int textWidth = -1;

    // Redraws when the window lays out again, since the target may move after the overlay is shown.
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    invalidate();
                }
            };

    private TapTargetOverlay(Context context) {
        super(context);
        margin = dp(16);
        dotMinRadius = dp(4);
        dotMaxRadius = dp(9);
        dotRadius = dotMinRadius;
        dimPaint.setColor(DIM_COLOR);
        dotPaint.setColor(Color.WHITE);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        titlePaint.setTextSize(sp(20));
        contentPaint.setColor(Color.WHITE);
        contentPaint.setTextSize(sp(16));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fadeAnimation) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(FADE_DURATION);
        }
        if (dotAnimation) {
            dotAnimator = ValueAnimator.ofFloat(dotMinRadius, dotMaxRadius);
            dotAnimator.setDuration(DOT_DURATION);
            dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
            dotAnimator.setRepeatMode(ValueAnimator.REVERSE);
            dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dotRadius = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            dotAnimator.start();
        }
    }

    /**
     * Removes the overlay and stops its animations. Calling it again does nothing.
     */
    public void hide() {
        stopAnimations();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void stopAnimations() {
        animate().cancel();
        if (dotAnimator != null) {
            dotAnimator.cancel();
            dotAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // An activity that is destroyed with the overlay on must not be kept by a running animator.
        stopAnimations();
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    // Reads the target's place now, as it may not have been laid out when the overlay was built.
    private void updateTargetRect() {
        if (target == null) {
            targetRect.setEmpty();
            return;
        }
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        targetRect.set(left - targetPadding, top - targetPadding,
                left + target.getWidth() + targetPadding, top + target.getHeight() + targetPadding);
    }

    private void updateTextLayouts(int width) {
        if (width == textWidth) {
            return;
        }
        textWidth = width;
        titleLayout = TextUtils.isEmpty(title) ? null : makeLayout(title, titlePaint, width);
        contentLayout = TextUtils.isEmpty(contentText) ? null : makeLayout(contentText, contentPaint, width);
    }

    @SuppressWarnings("deprecation")
    private static StaticLayout makeLayout(String text, TextPaint paint, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        updateTargetRect();

        // The dim is drawn as four bands around the target rect, clamped to the overlay.
        float left = Math.max(0, Math.min(targetRect.left, width));
        float right = Math.max(left, Math.min(targetRect.right, width));
        float top = Math.max(0, Math.min(targetRect.top, height));
        float bottom = Math.max(top, Math.min(targetRect.bottom, height));
        canvas.drawRect(0, 0, width, top, dimPaint);
        canvas.drawRect(0, bottom, width, height, dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, width, bottom, dimPaint);

        if (dotAnimation && !targetRect.isEmpty()) {
            canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), dotRadius, dotPaint);
        }

        int available = width - (int) (2 * margin);
        if (available <= 0) {
            return;
        }
        updateTextLayouts(available);
        float gap = titleLayout != null && contentLayout != null ? margin / 2 : 0;
        float blockHeight = gap
                + (titleLayout != null ? titleLayout.getHeight() : 0)
                + (contentLayout != null ? contentLayout.getHeight() : 0);
        // Below the target when its centre is in the upper half, above it otherwise.
        float textTop = targetRect.centerY() < height / 2f
                ? targetRect.bottom + margin
                : targetRect.top - margin - blockHeight;

        canvas.save();
        canvas.translate(margin, textTop);
        if (titleLayout != null) {
            titleLayout.draw(canvas);
            canvas.translate(0, titleLayout.getHeight() + gap);
        }
        if (contentLayout != null) {
            contentLayout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            updateTargetRect();
            if (targetRect.contains(event.getX(), event.getY())) {
                hide();
                if (performClick) {
                    target.performClick();
                }
                if (listener != null) {
                    listener.onStepAction(usageId);
                }
            } else if (dismissOnTouch) {
                // The listener hides the overlay too; hide() is safe to call twice.
                hide();
                if (listener != null) {
                    listener.dismiss();
                }
            }
        }
        // Every touch is consumed so the screen below cannot be used while a tip shows.
        return true;
    }

    /**
     * Sets up an overlay; build() adds it over the activity's window.
     */
    public static class Builder {
        private final Activity activity;
        private final TapTargetOverlay overlay;

        public Builder(Activity activity) {
            this.activity = activity;
            this.overlay = new TapTargetOverlay(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            overlay.dotAnimation = enable;
            return this;
        }

        public Builder enableIcon(boolean enable) {
            overlay.iconEnabled = enable;
            return this;
        }

        public Builder setFocusGravity(Gravity gravity) {
            overlay.focusGravity = gravity;
            return this;
        }

        public Builder setTargetSize(TargetSize size) {
            overlay.targetSize = size;
            return this;
        }

        public Builder setTitle(String title) {
            overlay.title = title;
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            overlay.fadeAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            overlay.performClick = performClick;
            return this;
        }

        public Builder setContentText(String text) {
            overlay.contentText = text;
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            overlay.dismissOnTouch = dismiss;
            return this;
        }

        public Builder setTargetPadding(int padding) {
            overlay.targetPadding = padding;
            return this;
        }

        public Builder setTarget(View target) {
            overlay.target = target;
            return this;
        }

        public Builder setShape(TargetShape shape) {
            overlay.shape = shape;
            return this;
        }

        public Builder setListener(IntroListener listener) {
            overlay.listener = listener;
            return this;
        }

        public Builder setUsageId(String id) {
            overlay.usageId = id;
            return this;
        }

        // Shows the overlay and returns it.
        public TapTargetOverlay build() {
            overlay.show(activity);
            return overlay;
        }
    }
}
