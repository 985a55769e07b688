/*
 * Draws a bent line from a point on one edge of the view to a dot placed by gravity, with colour,
 * sizes and positions read from XML attributes. onSizeChanged builds the path, its PathMeasure and
 * all animators, and animateActivated does nothing until then because it returns while measure is
 * null. Activating plays showAnimator, which moves a dot along the path, then hideAnimator, which
 * grows it from dot size to circle size. Deactivating only reverses hideAnimator, shrinking the
 * ring back. onDraw reads path, so it relies on onSizeChanged having run.
 */
package com.dradatro.android.results.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

public class AnimatedLineView extends View {
    /**
     * Start of the line on the edge chosen by startGravity; left at 0,0 when startGravity names no
     * edge.
     */
    public float startX;
    public float startY;
    public Path path;

    public Paint linePaint;
    public Paint activePaint;
    public Paint clearPaint;

    public int strokeWidth;
    public int dotSize;
    public int circleSize;
    /**
     * circleSize divided by dotSize, used as hideAnimator's end scale; the defaults 60 and 15 give
     * 4.
     */
    public float sizeRatio;
    public int centerX;
    public int centerY;

    /**
     * Multiplies the moving dot's radius of dotSize / 2; 1 gives the small dot and sizeRatio gives
     * the full circle.
     */
    public float animatedScale;

    public int startGravity;
    public int gravity;
    public int horizontalGravity;
    public int verticalGravity;
    public float fraction;

    public PathMeasure measure;
    public boolean activated = false;

    public int color;
    public int alpha;

    /**
     * Current position of the moving dot, written by showAnimator's update listener as it travels
     * along the path.
     */
    public float dotX;
    public float dotY;

    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public AnimatorSet animatorSet;

    /**
     * Set while a sequence runs so animateActivated will not start another; cleared by the end
     * listeners of hideAnimator and animatorSet.
     */
    public boolean animating;

    public AnimatedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        animatedScale = 1;

        // Attributes are read by their index in the styleable array; each call's second argument
        // is used when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatedLineView, 0, 0);
        startGravity = typedArray.getInt(6, Gravity.NO_GRAVITY);
        gravity = typedArray.getInt(1, Gravity.NO_GRAVITY);

        // Base 1 returns the fraction as a plain ratio; the default 0 puts the start at the first
        // corner of the chosen edge.
        fraction = typedArray.getFraction(7, 1, 1, 0);
        color = typedArray.getColor(3, Color.WHITE);
        // The attribute is a 0 to 1 opacity scaled to 0 to 255; the default 0.8 gives 204.
        alpha = (int) (typedArray.getFloat(4, 0.8f) * 255);
        // These defaults are raw pixel counts, not density-scaled.
        dotSize = typedArray.getDimensionPixelSize(0, 15);
        circleSize = typedArray.getDimensionPixelSize(2, 60);
        strokeWidth = typedArray.getDimensionPixelSize(5, 4);
        sizeRatio = circleSize / (float) dotSize;
        typedArray.recycle();

        linePaint = new Paint();
        linePaint.setColor(color);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);

        // activePaint is copied before the alpha is applied, so only the inactive line is faded
        // and activePaint keeps the colour's own alpha.
        activePaint = new Paint(linePaint);
        linePaint.setAlpha(alpha);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void animateActivated(boolean activated, boolean shouldAnimate) {
        setActivated(activated);

        // The state change above is kept and drawn even when the animation is skipped: when not
        // asked to animate, when a sequence is already running, or before the first layout.
        if (!shouldAnimate || animating || measure == null) {
            return;
        }
        animating = true;
        if (this.activated) {
            // Resets the scale so the travelling dot starts at dot size even if an earlier
            // sequence ended at another scale.
            animatedScale = 1;
            activePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            animatorSet.start();
        } else {
            // Runs the growth backwards from sizeRatio to 1 at the last dot position;
            // hideAnimator's end listener then clears animating.
            hideAnimator.reverse();
        }
    }

    @Override
    public boolean isActivated() {
        return activated;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.activated) {
            activePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, activePaint);

            activePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Integer division: the default dotSize of 15 gives a radius of 7.
            canvas.drawCircle(centerX, centerY, dotSize / 2, activePaint);
        } else {
            linePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, linePaint);

            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawCircle(centerX, centerY, dotSize / 2, linePaint);
        }
        // Forces outline style for the circles below, whatever style was set earlier in this call
        // or by animateActivated.
        activePaint.setStyle(Paint.Style.STROKE);

        if (animating) {
            // With dotSize 15 and sizeRatio 4, the radius runs from 7.5 at scale 1 to 30, which is
            // circleSize / 2, so the end of the growth matches the resting ring drawn below.
            float radius = animatedScale * dotSize / 2f;
            canvas.drawCircle(dotX, dotY, radius, activePaint);
        } else if (this.activated) {
            canvas.drawCircle(centerX, centerY, circleSize / 2, activePaint);
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: TOP with width 200 and fraction 0.5 starts the line at (100, 0).
        switch (startGravity) {
            case Gravity.TOP:
                startX = this.getMeasuredWidth() * fraction;
                startY = 0;
                break;
            case Gravity.BOTTOM:
                startX = this.getMeasuredWidth() * fraction;
                startY = this.getMeasuredHeight();
                break;
            case Gravity.LEFT:
                startX = 0;
                startY = this.getMeasuredHeight() * fraction;
                break;
            case Gravity.RIGHT:
                startX = this.getMeasuredWidth();
                startY = this.getMeasuredHeight() * fraction;
                break;
        }

        // Left or right insets the centre by half the circle plus half the stroke so the ring's
        // outline stays inside the view; circleSize 60 and strokeWidth 4 give 32. Any other
        // horizontal gravity centres it.
        horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        switch (horizontalGravity) {
            case Gravity.LEFT:
                centerX = circleSize / 2 + strokeWidth / 2;
                break;
            case Gravity.RIGHT:
                centerX = this.getMeasuredWidth() - circleSize / 2 - strokeWidth / 2;
                break;
            default:
                centerX = this.getMeasuredWidth() / 2;
        }

        verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (verticalGravity) {
            case Gravity.TOP:
                centerY = circleSize / 2 + strokeWidth / 2;
                break;
            case Gravity.BOTTOM:
                centerY = this.getMeasuredHeight() - circleSize / 2 - strokeWidth / 2;
                break;
            default:
                centerY = this.getMeasuredHeight() / 2;
        }

        // Runs along x = startX to the centre's row, then across to the centre, so the path ends
        // exactly where the ring is drawn.
        path = new Path();
        path.moveTo(this.startX, this.startY);
        path.lineTo(this.startX, centerY);
        path.lineTo(centerX, centerY);

        // forceClosed is false, so the length covers only the two segments and not a closing one
        // back to the start.
        this.measure = new PathMeasure(path, false);

        // All animators are rebuilt on each size change, replacing those built for the previous
        // size.
        showAnimator = ValueAnimator.ofFloat(0, 1);
        hideAnimator = ValueAnimator.ofFloat(1, sizeRatio);
        showAnimator.setDuration(300);
        hideAnimator.setDuration(200);
        showAnimator.setInterpolator(new DecelerateInterpolator());
        hideAnimator.setInterpolator(BakedBezierInterpolator.INSTANCE);
        // Scales the moving dot between dot size and element size
        hideAnimator.addUpdateListener(animation -> {
            animatedScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private final AnimatedLineView view = AnimatedLineView.this;
            float[] positionTan = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Uses the interpolated fraction, so the dot slows near the end; with a path
                // length of 300 and fraction 0.5 it sits 150 along the path.
                float fraction = animation.getAnimatedFraction();
                this.view.measure.getPosTan(this.view.measure.getLength() * fraction, positionTan, null);
                this.view.dotX = positionTan[0];
                this.view.dotY = positionTan[1];
                this.view.invalidate();
            }
        });
        showAnimator.addListener(new AnimatorListenerAdapter() {
            private final AnimatedLineView view = AnimatedLineView.this;

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Puts activePaint back to outline style once the dot has arrived and the growth
                // phase begins.
                this.view.activePaint.setStyle(Paint.Style.STROKE);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            private final AnimatedLineView view = AnimatedLineView.this;

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Needed for deactivation, where hideAnimator is reversed on its own and
                // animatorSet's listener never fires.
                this.view.animating = false;
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(showAnimator, hideAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private final AnimatedLineView view = AnimatedLineView.this;

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a forward sequence, the scale returns to 1 and further animations are
                // allowed again.
                this.view.animatedScale = 1;
                this.view.animating = false;
            }
        });

        // When the view is already active at layout and no dot position exists yet, places the dot
        // at the path end, the centre, so a later reverse shrink is drawn there rather than at
        // 0,0.
        if (this.activated && dotX == 0 && dotY == 0) {
            float[] positionTan = new float[2];
            measure.getPosTan(measure.getLength(), positionTan, null);
            dotX = positionTan[0];
            dotY = positionTan[1];
        }
    }

    @Override
    public void setActivated(boolean activated) {
        // Keeps the state in this class's own field, which isActivated is overridden to return,
        // and redraws right away.
        this.activated = activated;
        invalidate();
    }
}
