/*
 * Computes number-picker motion on the Y axis. A static block builds a spline table and the
 * viscous normalization once. The constructor derives fling deceleration from screen density.
 * startScroll sets up a fixed-duration move from 0 to distance (mode 0). fling (mode 1) derives
 * duration and travel from velocity and clamps the end Y to zero or above. Both record the
 * animation-clock start time and leave their results in package-visible fields.
 */
package com.dradatro.android.ui.components.numberpicker;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class Scroller {

    /**
     * Spline positions sampled at 101 evenly spaced times from 0 to 1, filled in the static block.
     */
    static final float[] sSplinePositions;
    /**
     * Coordinates the scroller is moving to.
     */
    int mFinalX;
    int mFinalY;
    float mCurrVelocity;
    // time stamp for the beginning of a scroll
    long mStartTime;
    /**
     * Duration of the scroll in milliseconds.
     */
    int mDuration;
    /**
     * Whether the scroller has finished scrolling.
     */
    boolean mFinished = true;
    Interpolator mInterpolator;
    private float mFlingDeceleration;
    private boolean mFlywheel = true;
    /**
     * Pixels per inch of the display.
     */
    private final float mPpi;
    /**
     * The velocity at which a fling gesture was initiated.
     */
    private float mStartVelocity;
    /**
     * The start X/Y co-ordinate.
     */
    int mStartX;
    int mStartY;
    // The allowed minimum allowed values X/Y.
    int mMinX;
    int mMinY;
    /**
     * The allowed maximum values for X/Y.
     */
    int mMaxX;
    int mMaxY;
    float mDurationReciprocal;
    private static float sDecelerationExponent;
    float mCurrX;
    /**
     * 0 after startScroll, 1 after fling.
     */
    int mMode;
    int mSplineIndex;
    int mCurrY;

    private static float sOneMinusInflexion;

    private static float sViscousScale;

    private static float sViscousNormalize;

    private static float sInflexion;

    private static float sPhysicalScale;

    static {
        sInflexion = 0.4f;
        sPhysicalScale = 800.0f;
        // Shared by fling's duration and distance formulas, where it appears as
        // exponent/(exponent-1) and 1/(exponent-1).
        sDecelerationExponent = (float) (Math.log(0.75) / Math.log(0.9));
        sOneMinusInflexion = 1.0f - sInflexion;

        sSplinePositions = new float[101];

        // Calculate the curve by bisection
        float x_min = 0.0f;
        // For each alpha = i/100, bisection narrows x until the time value tx is within 1e-5 of
        // alpha, then stores the matching position; x_min carries over from the previous sample
        // rather than resetting to 0.
        for (int i = 0; i <= 100; i++) {
            float x, x_max, coef, tx;
            float alpha = i / 100.0f;

            x_max = 1.0f;
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * sInflexion + sOneMinusInflexion * x) + x * x * x;

                if (Math.abs(tx - alpha) < 1e-5) {
                    break;
                }
                if (tx > alpha) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            }
            sSplinePositions[i] = coef + x * x * x;
        }

        // The last entry is pinned to exactly 1 so the table ends at full distance despite the
        // bisection tolerance.
        sSplinePositions[100] = 1.0f;

        // This controls the viscous fluid effect (how much of it)
        sViscousScale = 8.0f;

        // Must be set to 1.0 (used in viscousFluid())
        sViscousNormalize = 1.0f;
        // Runs while sViscousNormalize is still 1, so the reciprocal makes viscousFluid(1) return
        // exactly 1.
        sViscousNormalize = 1.0f / viscousFluid(1.0f);
    }

    public Scroller(Context context, DecelerateInterpolator mDecelerateInterpolator) {
        this(context, mDecelerateInterpolator, (byte) 0);
    }

    public Scroller(Context context, DecelerateInterpolator mDecelerateInterpolator, byte flags) {
        mInterpolator = mDecelerateInterpolator;
        // Density times 160 gives the display's pixels per inch.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        mPpi = ppi;
        // Scales the platform scroll friction by screen density; fling uses this to estimate the
        // velocity left in a running fling.
        mFlingDeceleration = ppi * 386.0878f * ViewConfiguration.getScrollFriction();
    }

    /**
     * After scaling by sViscousScale, inputs below 1 map to x - (1 - e^-x); larger inputs rise
     * exponentially from the fixed start value toward 1. The result is then multiplied by
     * sViscousNormalize.
     */
    static float viscousFluid(float x) {
        x *= sViscousScale;
        if (x < 1.0f) {
            x -= (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;
            x = 1.0f - (float) Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        x *= sViscousNormalize;
        return x;
    }

    /**
     * startScroll(120, 300) gives mFinalY 120 and mDurationReciprocal of about 0.00333, so
     * progress is elapsed time multiplied by that value; the duration must be nonzero.
     */
    public final void startScroll(int distance, int mScrollDuration) {
        mMode = 0;
        mFinished = false;
        mDuration = mScrollDuration;
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = 0;
        mStartY = 0;
        mFinalX = 0;
        mFinalY = 0 + distance;
        mCurrVelocity = 0;
        mCurrX = distance;
        mDurationReciprocal = 1.0f / mDuration;
    }

    public final void fling(int startY, int velocityX, int velocityY) {
        // While a fling is running, its remaining velocity is projected onto the old direction. If
        // both axes keep the same sign, that velocity is added to the new one, so repeated flings
        // build up speed.
        if (mFlywheel && !mFinished) {
            float timeSinceStart = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
            float oldVel = mStartVelocity - mFlingDeceleration * timeSinceStart / 2000;
            float xVel = mFinalX - mStartX;
            float yVel = mFinalY - mStartY;
            float hyp = (float) Math.sqrt(xVel * xVel + yVel * yVel);
            float ndx = xVel / hyp;
            float ndy = yVel / hyp;
            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            float currentX = 0;
            float currentY = velocityY;
            if (Math.signum(currentX) == Math.signum(oldVelocityX) &&
                    Math.signum(currentY) == Math.signum(oldVelocityY)) {
                velocityX = (int) (currentX + oldVelocityX);
                velocityY = (int) (currentY + oldVelocityY);
            }
        }
        mMode = 1;
        mFinished = false;
        float velocity = (float) Math.sqrt((double) velocityX * velocityX + (double) velocityY * velocityY);
        mStartVelocity = velocity;
        // Example: velocity 2000 gives log(0.4*2000/800) = 0, so the duration is 1000 ms and
        // totalDistance is 800.
        double splineDeceleration = Math.log(sInflexion * velocity / sPhysicalScale);
        mDuration = (int) (Math.exp(splineDeceleration / (sDecelerationExponent - 1.0)) * 1000.0);
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = 0;
        this.mStartY = startY;
        // A velocity of 0 avoids division by using coefficient 1. The log then gives negative
        // infinity, so duration and distance both become 0 and the fling ends at startY.
        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;
        int totalDistance = (int) (sPhysicalScale
                * Math.exp(sDecelerationExponent / (sDecelerationExponent - 1.0) * splineDeceleration));
        mMinX = 0;
        mMaxX = 0;
        mMinY = 0;
        // X is pinned to 0, and Y is bounded only below, by 0.
        mMaxY = Integer.MAX_VALUE;
        mFinalX = Math.round(totalDistance * coeffX);
        mFinalX += 0;
        mFinalX = Math.min(mFinalX, mMaxX);
        mFinalX = Math.max(mFinalX, mMinX);
        // Example: startY 100 and velocityY -2000 give coeffY -1, so 100 - 800 = -700, which is
        // clamped up to 0.
        mFinalY = Math.round(totalDistance * coeffY);
        mFinalY += startY;
        mFinalY = Math.min(mFinalY, mMaxY);
        mFinalY = Math.max(mFinalY, mMinY);
    }
}
