package com.dradatro.android.ui.picker.numberpicker;

import outline.FloatOps;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Computes scroll and fling offsets for the number picker. Only the vertical
 * direction is scrolled; the horizontal values stay at zero.
 */
public class Scroller  {

	public int mMode;

	public int mStartY;
	public int mStartX;
	public int mFinalY;
	public int mFinalX;

	public int mMinY;
	public int mMaxY;
	public int mMinX;
	public int mMaxX;

	public int mCurrY;
	public int mCurrX;
	public long mStartTime;
	public int mDuration;
	public float mDurationReciprocal; // 1/duration
	public float mDeltaX;
	public float mDeltaY;
	public boolean mFinished;
	public final Interpolator mInterpolator;

	public final float mPhysicalCoeff;

	private static final int SCROLL_MODE = 0;
	private static final int FLING_MODE = 1;

	public final boolean mFlywheel;
	public float mVelocity;

	/*
	 * Variables pertaining to spline flings.
	 */

	private static final int NB_SAMPLES = 100;

	/**
	 * log(0.75) / log(0.9) is about 2.73. fling() derives both the duration and the distance
	 * exponents from it.
	 */
	public static final float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));
	public static final float FLING_COEFF = 800.0f;
	public static final float INFLEXION = 0.4f;
	public static final float P2 = 1.0f - INFLEXION;

	public static final float[] SPLINE_POSITION;
	public static final float SPLINE_SCALE = 8.0f;
	public static float VISCOUS_FLUID_NORMALIZE = 1.0f;

	static {
		// Holds NB_SAMPLES + 1 entries, so that alpha runs from 0 to 1 inclusive in steps of 0.01.
		SPLINE_POSITION = new float[NB_SAMPLES + 1];

		// The lower bound of the bisection is carried over from one sample to the next
		float xMin = 0.0f;

		for (int i = 0; i <= NB_SAMPLES; i++) {
			final float alpha = (float) i / NB_SAMPLES;

			float xMax = 1.0f;
			// Bisects for the curve parameter x whose time component tx matches alpha within 1e-5,
			// then stores the position at that x. Since alpha only grows, x can only grow too,
			// which is why xMin need not be reset.
			while (true) {
				final float x = xMin + (xMax - xMin) / 2.0f;
				final float coef = 3.0f * x * (1.0f - x);
				final float tx = coef * ((1.0f - x) * INFLEXION + x * P2) + x * x * x;
				if (Math.abs(tx - alpha) < 1E-5) {
					SPLINE_POSITION[i] = coef + x * x * x;
					break;
				}
				if (tx > alpha)
					xMax = x;
				else
					xMin = x;
			}
		}
		// The final sample is forced to exactly 1, so the table ends at the full distance whatever
		// the bisection tolerance left.
		SPLINE_POSITION[NB_SAMPLES] = 1.0f;

		// This must be 1 before the next call, because viscousFluid multiplies by it. The next
		// line then stores 1 / raw(1), which makes viscousFluid(1) return 1.
		VISCOUS_FLUID_NORMALIZE = 1.0f;
		VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
	}

	/**
	 * Create a Scroller with the specified interpolator.
	 */
	public Scroller(Context context, DecelerateInterpolator interpolator) {
		mFinished = true;
		mInterpolator = interpolator;
		// At density 1 this is 160 * 386.0878 * scroll friction. It sets how fast a running fling
		// loses velocity when fling() blends in a new one.
		mPhysicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f // pixels per inch
				* 386.0878f // g (m/s^2) * inch/meter
				* ViewConfiguration.getScrollFriction();
		mFlywheel = true;
	}

	/**
	 * Viscous fluid curve, normalized so that an input of 1 maps to 1.
	 */
	public static float viscousFluid(float x) {
		float scaled = x * SPLINE_SCALE;
		return (scaled < 1.0f ? scaled - (1.0f - (float) Math.exp(-scaled))
				: FloatOps.scaleOffset(1.0f, (float) Math.exp(1.0f - scaled), 0.63212055f, 0.36787945f))
				* VISCOUS_FLUID_NORMALIZE;
	}

	/**
	 * Start scrolling based on a fling gesture. The distance travelled will
	 * depend on the initial velocity of the fling.
	 * @param startY Starting point of the scroll (Y)
	 * @param velocityY Initial vertical velocity of the fling
	 */
	public final void fling(int startY, int velocityY) {
		int velocityX;
		if (mFlywheel && !mFinished) {
			// Add the remaining velocity of a running fling that goes in the same direction
			float oldVelocity = mVelocity;
			float timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
			float currVelocity = oldVelocity - mPhysicalCoeff * timePassed / 2000.0f;
			float dx = mFinalX - mStartX;
			float dy = mFinalY - mStartY;
			float distance = (float) Math.sqrt(dy * dy + dx * dx);
			float oldVelocityX = dx / distance * currVelocity;
			float oldVelocityY = dy / distance * currVelocity;
			float newVelocityX = 0;
			// The old and new velocities are added only when both components agree in sign.
			// Otherwise velocityY stays the new gesture's value.
			if (Math.signum(newVelocityX) == Math.signum(oldVelocityX)) {
				float newVelocityY = velocityY;
				if (Math.signum(newVelocityY) == Math.signum(oldVelocityY)) {
					velocityX = (int) (newVelocityX + oldVelocityX);
					velocityY = (int) (newVelocityY + oldVelocityY);
				} else {
					velocityX = 0;
				}
			} else {
				velocityX = 0;
			}
		} else {
			velocityX = 0;
		}

		mMode = FLING_MODE;
		mFinished = false;

		final float velocity = (float) Math.sqrt((double) velocityY * velocityY + (double) velocityX * velocityX);

		mVelocity = velocity;
		// Worked example: velocityY = 2000 gives 0.4 * 2000 / 800 = 1, so l = 0. That yields
		// mDuration = 1000 ms and totalDistance = 800 px.
		final double l = Math.log(INFLEXION * velocity / FLING_COEFF);
		final double decelMinusOne = DECELERATION_RATE - 1.0;
		mDuration = (int) (1000.0 * Math.exp(l / decelMinusOne));
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = 0;
		mStartY = startY;

		// A zero velocity would divide by zero, so the coefficients fall back to 1.
		float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
		float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

		int totalDistance = (int) (FLING_COEFF * Math.exp(DECELERATION_RATE / decelMinusOne * l));

		mMinX = 0;
		mMaxX = 0;
		mMinY = 0;
		// Y is only bounded below by 0. The upper bound is left open.
		mMaxY = Integer.MAX_VALUE;

		mFinalX = mStartX + Math.round(totalDistance * coeffX);
		// Pin to mMinX <= mFinalX <= mMaxX
		mFinalX = Math.min(mFinalX, mMaxX);
		mFinalX = Math.max(mFinalX, mMinX);

		mFinalY = startY + Math.round(totalDistance * coeffY);
		// Pin to mMinY <= mFinalY <= mMaxY
		mFinalY = Math.min(mFinalY, mMaxY);
		mFinalY = Math.max(mFinalY, mMinY);
	}

	/**
	 * Start scrolling vertically from zero by the given distance.
	 *
	 * @param dy Vertical distance to travel.
	 * @param duration Duration of the scroll in milliseconds.
	 */
	public final void startScroll(int dy, int duration) {
		mMode = SCROLL_MODE;
		mFinished = false;
		mDuration = duration;
		mStartTime = AnimationUtils.currentAnimationTimeMillis();
		mStartX = 0;
		mStartY = 0;
		mFinalX = 0;
		mFinalY = mStartY + dy;
		mDeltaX = 0;
		mDeltaY = dy;
		// A duration of 0 makes this reciprocal infinite.
		mDurationReciprocal = 1.0f / (float) mDuration;
	}
}
