/*
 * Draws a horizontal bar split into colored segments (previous, now, after a few weeks, with
 * cardio) over a background track, with rounded caps at the bar's ends, and animates the bar
 * filling from left to right. setValues stores the fractions, derives the unfilled remainder and
 * picks colors. onDraw lays the segments end to end, each clipped at the width given by
 * animationProgress. playSegments runs one animator per segment in sequence, each driving
 * animationProgress by property name through setAnimationProgress. Values are fractions of the
 * full width, and now, after-few-weeks and with-cardio may not sum above 1.
 */
package com.dradatro.android.results.features.fitnesstest.potential;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.dradatro.android.common.R;
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator;

import java.util.ArrayList;
import java.util.List;

public class PotentialPreviewView extends View {
    @BindColor(2131099940)
    int colorBackground;
    @BindColor(com.dradatro.android.voicefeedback.R.color.primary_light)
    int colorPrevious;
    @BindColor(com.dradatro.android.voicefeedback.R.color.primary_light)
    int colorNow;
    @BindColor(2131100045)
    int colorYellow;
    @BindColor(R.color.blue)
    int colorAfterFewWeeks;
    @BindColor(R.color.green)
    int colorWithCardio;

    /**
     * Segment sizes as fractions of the view width; remainingValue is 1 minus the sum of now,
     * after-few-weeks and with-cardio, as set by setValues.
     */
    float previousValue;
    float nowValue;
    float afterFewWeeksValue;
    float withCardioValue;
    float remainingValue;
    /**
     * Filled fraction of the width, written by the animators through setAnimationProgress; the
     * animators find it by the name "animationProgress", so renaming the getter or setter breaks
     * them.
     */
    float animationProgress;

    /**
     * Reused for every rectangle so that onDraw does not allocate.
     */
    RectF rect = new RectF();
    Paint paint;

    public PotentialPreviewView(Context context) {
        super(context);
        ButterKnife.bind(this, this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PotentialPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public PotentialPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.bind(this, this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // Draws one bar segment starting at offset and returns where it ends; segments touching an edge get rounded caps.
    private float drawSegment(Canvas canvas, float offset, float width, int color, boolean isFadingOut) {
        // The right edge is clipped to the animated fill unless isFadingOut, which lets the
        // background track ignore the animation. Example: view width 300, offset 0, fraction 0.4
        // and progress 0.25 give min(120, 75) = 75.
        float calculatedRightOffset = getWidth() * width + offset;
        float rightOffset = Math.min(calculatedRightOffset, isFadingOut ? calculatedRightOffset : getWidth() * animationProgress);

        // Equal edges mean there is nothing to draw, and the start is returned unchanged for the
        // next segment.
        if (rightOffset != offset) {
            paint.setColor(color);
            // The radius is half the height in integer division, so a height of 25 gives 12; the
            // caps are circles of that radius centred on the bar's middle line.
            float radius = getHeight() / 2;
            // A segment at the left edge draws a cap and starts its rectangle one radius in, so
            // the cap's left half forms the rounded end.
            if (offset <= 0) {
                offset += radius;
                canvas.drawCircle(offset, radius, radius, paint);
            }
            // Within one pixel of the right edge counts as touching it, which absorbs float
            // rounding. The rectangle then stops at the cap's centre, and the returned edge moves
            // back by the radius too.
            if (Math.abs(rightOffset - getWidth()) < 1) {
                canvas.drawCircle(rightOffset - radius, radius, radius, paint);
                rightOffset -= radius;
            }
            rect.set(offset, 0, rightOffset, getHeight());
            canvas.drawRect(rect, paint);
        }
        return rightOffset;
    }

    private ObjectAnimator createSegmentAnimator(float fromValue, float toValue) {
        // Animates animationProgress from the segment's start to start plus length; the second
        // argument is a length, not an end point. Example: start 0.3 and length 0.2 run from 0.3
        // to 0.5 over 700 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(PotentialPreviewView.this, "animationProgress", fromValue, fromValue + toValue);
        animator.setInterpolator(BakedBezierInterpolator.getInstance());
        animator.setDuration(700);
        return animator;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float offset = 0;
        // The background track is drawn first so that the segments paint over it. It starts at the
        // fill edge, capped at 1 - remainingValue, and spans at least the remainder. Example:
        // remaining 0.2 and progress 0.5 start it at half the width with fraction 0.5, which
        // reaches the right edge.
        drawSegment(canvas, offset + getWidth() * (Math.min(1 - remainingValue, animationProgress)),
                Math.max(remainingValue, 1 - animationProgress), colorBackground, true);
        // The previous segment is drawn only when it is positive, so in the three-value form the
        // now segment starts at the left edge.
        if (previousValue > 0) {
            offset = drawSegment(canvas, offset, previousValue, colorPrevious, false);
        }
        // This segment's width is nowValue minus previousValue, so nowValue here acts as a
        // cumulative end position.
        offset = drawSegment(canvas, offset, nowValue - previousValue, colorNow, false);
        offset = drawSegment(canvas, offset, afterFewWeeksValue, colorAfterFewWeeks, false);
        drawSegment(canvas, offset, withCardioValue, colorWithCardio, false);
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        // Each progress step schedules a redraw on the next animation frame.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void setValues(float nowValue, float afterFewWeeksValue, float withCardioValue) {
        setValues(0, nowValue, afterFewWeeksValue, withCardioValue);
    }

    public void setValues(float previousValue, float nowValue, float afterFewWeeksValue, float withCardioValue) {
        // previousValue is not part of this sum. Example: 0.3 + 0.2 + 0.1 = 0.6 passes and leaves
        // remainingValue at 0.4, while 0.6 + 0.3 + 0.2 throws.
        float sum = nowValue + afterFewWeeksValue + withCardioValue;
        if (sum > 1) {
            throw new IllegalArgumentException("Sum of percentages can't be more than 1!");
        }

        this.previousValue = previousValue;
        this.nowValue = nowValue;
        this.afterFewWeeksValue = afterFewWeeksValue;
        this.withCardioValue = withCardioValue;
        this.remainingValue = 1 - sum;

        // The colors are re-resolved from resources on every call, replacing the bound now and
        // after-few-weeks colors. With a previous segment, now turns blue and after-few-weeks
        // turns yellow.
        if (previousValue > 0) {
            colorNow = ContextCompat.getColor(getContext(), R.color.blue);
            colorAfterFewWeeks = colorYellow;
        } else {
            colorNow = ContextCompat.getColor(getContext(), com.dradatro.android.voicefeedback.R.color.primary_light);
            colorAfterFewWeeks = ContextCompat.getColor(getContext(), R.color.blue);
        }

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The segments play one after another after a 500 ms delay. With a previous value the set
     * holds four 700 ms animators (2.8 s of motion); otherwise it holds three (2.1 s).
     */
    public final void playSegments() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(500);

        List<Animator> animatorList = new ArrayList<>();
        if (previousValue > 0) {
            animatorList.add(createSegmentAnimator(0, previousValue));
        }
        // Start points are cumulative: now starts where previous ends, and the later segments
        // start at nowValue and at nowValue + afterFewWeeksValue, matching the segment ends that
        // onDraw computes.
        animatorList.add(createSegmentAnimator(previousValue, nowValue - previousValue));
        animatorList.add(createSegmentAnimator(nowValue, afterFewWeeksValue));
        animatorList.add(createSegmentAnimator(nowValue + afterFewWeeksValue, withCardioValue));

        animatorSet.playSequentially(animatorList);
        animatorSet.start();
    }
}
