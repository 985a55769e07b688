/*
 * Draws a spinning circular arc that grows and shrinks, as an indeterminate progress indicator.
 * Two repeating ObjectAnimators drive it through custom Property objects: one turns
 * currentGlobalAngle linearly towards 360 and the other eases currentSweepAngle towards 300, and
 * each property setter calls invalidateSelf so draw runs with the new values. Every arc repeat
 * flips modeAppearing, which makes draw grow the arc from its head or shrink it from its tail.
 * onBoundsChange fits the arc inside the bounds and stretches both durations for larger sizes, and
 * start and stop drive the two animators together.
 */
package com.dradatro.android.ui.drawable;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class CircularProgressDrawable extends Drawable implements Animatable {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private ObjectAnimator arcAnimator;
    private Property<CircularProgressDrawable, Float> arcProperty;

    /**
     * Filled by onBoundsChange; it stays at zero size until bounds are set.
     */
    protected final RectF arcBounds;

    private ObjectAnimator angleAnimator;

    /**
     * Arc progress animated by arcAnimator; draw turns it into the visible sweep according to
     * modeAppearing.
     */
    float currentSweepAngle;

    /**
     * Rotation in degrees, animated by angleAnimator.
     */
    float currentGlobalAngle;

    public Paint paint;

    /**
     * Scales the size at which durations start to lengthen; it stays 1 unless set by the public
     * constructor.
     */
    private float density = 1.0f;

    /**
     * Extra rotation subtracted in draw, advanced by 60 each time the arc starts appearing and
     * wrapped into [0, 360).
     */
    private float currentGlobalAngleOffset;

    private float borderWidth;

    private Property<CircularProgressDrawable, Float> angleProperty;

    private boolean running;

    /**
     * False at construction, so the first cycle shrinks the arc.
     */
    private boolean modeAppearing;

    private int angleDuration;

    private int arcDuration;

    private CircularProgressDrawable(@ColorInt int color, float strokeWidth) {
        this.arcBounds = new RectF();
        this.angleProperty = new Property<CircularProgressDrawable, Float>(Float.class, "angle") {
            @Override
            public Float get(CircularProgressDrawable circularProgressDrawable) {
                return Float.valueOf(circularProgressDrawable.currentGlobalAngle);
            }

            @Override
            public void set(CircularProgressDrawable object, Float value) {
                object.currentGlobalAngle = value.floatValue();
                object.invalidateSelf();
            }
        };
        this.arcProperty = new Property<CircularProgressDrawable, Float>(Float.class, "arc") {
            @Override
            public Float get(CircularProgressDrawable circularProgressDrawable) {
                return Float.valueOf(circularProgressDrawable.currentSweepAngle);
            }

            @Override
            public void set(CircularProgressDrawable object, Float value) {
                object.currentSweepAngle = value.floatValue();
                object.invalidateSelf();
            }
        };
        this.borderWidth = strokeWidth;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setColor(color);
        this.angleDuration = 2000;
        this.arcDuration = 600;
        // With one value, the animator runs from the property's value up to 360 and repeats
        // without end; onBoundsChange replaces the duration.
        this.angleAnimator = ObjectAnimator.ofFloat(this, this.angleProperty, new float[]{360.0f});
        this.angleAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        this.angleAnimator.setDuration((long) this.angleDuration);
        this.angleAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.angleAnimator.setRepeatCount(-1);
        // The sweep runs towards 300, decelerating, and each repeat fires onAnimationRepeat below.
        this.arcAnimator = ObjectAnimator.ofFloat(this, this.arcProperty, new float[]{300.0f});
        this.arcAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        this.arcAnimator.setDuration((long) this.arcDuration);
        this.arcAnimator.setRepeatMode(ValueAnimator.RESTART);
        this.arcAnimator.setRepeatCount(-1);
        this.arcAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // alternate between growing and shrinking the arc, shifting the start on each new cycle
                CircularProgressDrawable.this.modeAppearing = !CircularProgressDrawable.this.modeAppearing;
                if (CircularProgressDrawable.this.modeAppearing) {
                    // 60 is 360 − 300: the shrinking phase ends with its start 300 past the
                    // offset, so moving the offset by 60 makes the new growing arc begin where the
                    // old one stopped.
                    CircularProgressDrawable.this.currentGlobalAngleOffset = (CircularProgressDrawable.this.currentGlobalAngleOffset + 60.0f) % 360.0f;
                }
            }
        });
    }

    public CircularProgressDrawable(@ColorInt int color, float strokeWidth, float density) {
        this(color, strokeWidth);
        this.density = density;
    }

    @Override
    public void draw(Canvas canvas) {
        // In growing mode, global 200, offset 60 and sweep 100 draw from 140 through 130 degrees;
        // the extra 30 keeps a short arc visible at sweep 0.
        float angle = this.currentGlobalAngle - this.currentGlobalAngleOffset;
        float sweep = this.currentSweepAngle;
        if (this.modeAppearing) {
            sweep += 30.0f;
        } else {
            // In shrinking mode, the start moves forward by sweep and the length is 330 − sweep,
            // so sweep 100 draws from 240 through 230 degrees, down to 30 at sweep 300; growing
            // ends at 330, the length shrinking starts with at the same start.
            angle += sweep;
            sweep = (360.0f - sweep) - 30.0f;
        }
        canvas.drawArc(this.arcBounds, angle, sweep, false, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // -2 is PixelFormat.TRANSLUCENT, since the stroke leaves the rest of the bounds
        // transparent.
        return -2;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by half the stroke plus half a pixel, so the stroke, centred on the oval, stays
        // inside the bounds.
        this.arcBounds.left = ((((float) bounds.left) + (this.borderWidth / 2.0f)) + 0.5f);
        this.arcBounds.right = ((((float) bounds.right) - (this.borderWidth / 2.0f)) - 0.5f);
        this.arcBounds.top = ((((float) bounds.top) + (this.borderWidth / 2.0f)) + 0.5f);
        this.arcBounds.bottom = ((((float) bounds.bottom) - (this.borderWidth / 2.0f)) - 0.5f);
        // larger drawables spin more slowly
        float max = Math.max(1.0f, 0.6f * (this.arcBounds.width() / (this.density * 48.0f)));
        // max stays 1 until the arc is wider than 80 × density pixels; for example, density 2 and
        // a 191-pixel arc give 0.6 × 191 / 96 ≈ 1.19, so 2387 and 716 ms.
        this.angleDuration = (int) (2000.0f * max);
        this.arcDuration = (int) (600.0f * max);
        if (this.angleAnimator != null) {
            this.angleAnimator.setDuration((long) this.angleDuration);
        }
        if (this.arcAnimator != null) {
            this.arcAnimator.setDuration((long) this.arcDuration);
        }
    }

    @Override
    public void start() {
        // The running flag makes a second start or stop do nothing, so the animators are not
        // restarted mid-cycle.
        if (!isRunning()) {
            this.running = true;
            this.angleAnimator.start();
            this.arcAnimator.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (isRunning()) {
            this.running = false;
            // Cancelling does not reset currentGlobalAngle, currentSweepAngle or modeAppearing.
            this.angleAnimator.cancel();
            this.arcAnimator.cancel();
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }
}
