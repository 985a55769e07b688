/*
 * Full-size layer that paints a translucent overlay and leaves the hole around the current target
 * to an OnboardingShape, reading the target's center on every draw. setTargetAnimated swaps
 * target, shape and clickability by shrinking the current shape's scale to 0 and growing the new
 * one back to 1. Touches are consumed unless the view is clickable and a non-move touch lands
 * inside the target's bounds, which is reported to the OnClickThroughListener. A global-layout
 * listener is registered only while the view is attached to a window.
 */
package com.dradatro.android.common.ui.view.onboarding.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;
import com.dradatro.android.common.ui.view.onboarding.shape.OnboardingShape;
import com.dradatro.android.common.ui.view.onboarding.target.OnboardingTarget;

public class PunchOutView extends FrameLayout implements OnTouchListener {

    private OnboardingTarget target;
    private UpdateOnGlobalLayout layoutListener;

    /**
     * Sizes in dp; init converts them to pixels in strokeWidth and shapePadding.
     */
    private int paddingDp = 4;
    private int strokeWidthDp = 5;

    private int strokeWidth;
    private int shapePadding;

    private Paint strokePaint;
    private Paint overlayPaint;

    private OnboardingShape shape;

    private OnClickThroughListener clickThroughListener;
    private boolean clickable;

    /**
     * Refreshed from the target's current bounds on each touch check.
     */
    Rect targetRect = new Rect();

    public PunchOutView(Context context) {
        super(context);
        init(context);
    }

    public PunchOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PunchOutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw unless this flag is cleared, and the overlay is painted there.
        setWillNotDraw(false);
        layoutListener = new UpdateOnGlobalLayout();

        setOnTouchListener(this);
        setVisibility(VISIBLE);

        float px = context.getResources().getDisplayMetrics().density;
        // Truncated to whole pixels: at density 3 the stroke is 15 px and the padding 12 px; at
        // 1.5 they are 7 and 6 px.
        strokeWidth = (int) (strokeWidthDp * px);

        shapePadding = (int) (paddingDp * px);

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setStyle(Paint.Style.FILL);
        // Starting colors match dark mode 0 of setOverlayColorMode.
        overlayPaint.setColor(0x96000000);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(0x1fffffff);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added here and removed in onDetachedFromWindow, so the listener exists only while
        // attached.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        // Without a target the whole view is covered; with one the shape draws the overlay itself,
        // so a shape must be set whenever a target is.
        if (target == null) {
            canvas.drawRect(0, 0, width, height, overlayPaint);
        } else {
            // The center is in window coordinates and is used unchanged on the canvas, which lines
            // up when this view starts at the window's origin.
            Point targetCenter = target.getCenter();

            shape.draw(canvas, overlayPaint, strokePaint, targetCenter.x, targetCenter.y, width, height, shapePadding, strokeWidth);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (clickable) {
            // Any action other than a move is checked, so one tap on the target reports on both
            // ACTION_DOWN and ACTION_UP.
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                // touches on the target are passed through to the views below
                boolean onTarget = isTouchOnTarget(target, (int) event.getX(), (int) event.getY());
                if (onTarget) {
                    // Called without a null check, so a clickable view needs a listener set.
                    clickThroughListener.onClickThrough();
                    // Returning false leaves the event unconsumed by this listener; every other
                    // touch, moves and touches outside the target included, is consumed.
                    return false;
                }
            }
        }

        return true;
    }

    private boolean isTouchOnTarget(OnboardingTarget target, int x, int y) {
        if (target == null) {
            return false;
        }

        // Bounds are compared with the touch's view-relative x and y, so the same window-origin
        // alignment as in onDraw applies.
        targetRect = target.getBounds();

        return targetRect.contains(x, y);
    }

    public void setTarget(OnboardingTarget target) {
        this.target = target;
    }

    private void setShapePadding(int shapePadding) {
        this.shapePadding = shapePadding;
    }

    public void setShape(OnboardingShape shape) {
        this.shape = shape;
    }

    /**
     * @param mode 0 = dark overlay, otherwise light overlay
     */
    public void setOverlayColorMode(int mode) {
        // Only recolors the paints and requests no redraw, so the change shows on the next draw.
        if (mode == 0) {
            overlayPaint.setColor(0x96000000);
            strokePaint.setColor(0x1fffffff);
        } else {
            overlayPaint.setColor(0x80FFFFFF);
            strokePaint.setColor(0x40000000);
        }
    }

    public void setOnClickThroughListener(OnClickThroughListener listener) {
        this.clickThroughListener = listener;
    }

    /**
     * Each animator runs 100 ms, so a swap takes about 200 ms; the update listeners scale whatever
     * this.shape is at each frame, so after the swap the appear animator grows the new shape.
     */
    public void setTargetAnimated(final OnboardingTarget target, final OnboardingShape shape, final boolean clickable) {
        final ValueAnimator appearAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        appearAnimator.setDuration(100);
        appearAnimator.setInterpolator(BakedBezierInterpolator.getInstance());

        appearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PunchOutView.this.shape.setScale((float) animation.getAnimatedValue());
                ViewCompat.postInvalidateOnAnimation(PunchOutView.this);
            }
        });

        ValueAnimator disappearAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        disappearAnimator.setDuration(100);
        disappearAnimator.setInterpolator(BakedBezierInterpolator.getInstance());

        disappearAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PunchOutView.this.shape.setScale((float) animation.getAnimatedValue());
                ViewCompat.postInvalidateOnAnimation(PunchOutView.this);
            }
        });

        disappearAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The previous target and its clickability stay in effect while it shrinks and
                // change only here.
                PunchOutView.this.setTarget(target);
                PunchOutView.this.setShape(shape);
                PunchOutView.this.setClickable(clickable);
                appearAnimator.start();
            }
        });

        // Only a call made before any shape was set skips the shrink; shape is never reset to null
        // afterward.
        if (this.shape == null) {
            this.setTarget(target);
            this.setShape(shape);
            this.setClickable(clickable);
            appearAnimator.start();
        } else {
            // The shrink always starts from 1, even while an earlier appear animation is still
            // running.
            disappearAnimator.start();
        }
    }

    /**
     * Drops the target at once without animation; shape and clickability remain, and onDraw now
     * covers the whole view.
     */
    public void clearTarget() {
        this.setTarget(null);
        invalidate();
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    /**
     * Stores only this field rather than the view's built-in flag; onTouch reads it.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public interface OnClickThroughListener {
        void onClickThrough();
    }

    /**
     * Re-applies the current target when the layout changes.
     */
    private class UpdateOnGlobalLayout implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            setTarget(target);
        }
    }
}
