package com.dradatro.android.results.ui;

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

/**
 * A horizontal bar split into segments: previous, now, after few weeks and with cardio. Each
 * segment is a fraction of the view's width. The bar has rounded ends and grows as
 * animationProgress is animated.
 */
public class PotentialPreviewView extends View {

    @BindColor(com.dradatro.android.voicefeedback.R.color.primary_light)
    int colorPrevious;

    @BindColor(com.dradatro.android.voicefeedback.R.color.primary_light)
    int colorNow;

    @BindColor(2131886344)
    int colorBackground;

    @BindColor(R.color.blue)
    int colorAfterFewWeeks;

    @BindColor(R.color.yellow)
    int colorYellow;

    @BindColor(R.color.green)
    int colorWithCardio;

    float previousPercent;

    float nowPercent;

    float afterFewWeeksPercent;

    float withCardioPercent;

    float remainingPercent;

    RectF rect = new RectF();

    Paint paint;

    /**
     * The fraction of the width revealed so far, from 0 to 1. ObjectAnimator sets it through
     * setAnimationProgress, found by the property name "animationProgress".
     */
    float animationProgress;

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

    /**
     * Animates from beginPercent to beginPercent + percent over 700 ms. For example, 0.3 and 0.2
     * animate progress from 0.3 to 0.5. The property name must match the getter and setter pair.
     */
    private ObjectAnimator createSegmentAnimator(float beginPercent, float percent) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "animationProgress", beginPercent, beginPercent + percent);
        animator.setInterpolator(BakedBezierInterpolator.getInstance());
        animator.setDuration(700);

        return animator;
    }

    /**
     * Draws one segment from beginX and returns its end X, so the next segment starts there.
     * Unless fullLength is set, the end is clipped to the revealed progress. Example: width 200,
     * beginX 40, percent 0.25, progress 0.3 gives endX = min(90, 60) = 60.
     */
    private float drawSegment(Canvas canvas, float beginX, float percent, int color, boolean fullLength) {
        float endX = Math.min(beginX + getWidth() * percent, fullLength ? beginX + getWidth() * percent : animationProgress * getWidth());
        if (endX != beginX) {
            paint.setColor(color);

            // A segment starting at the left edge, or ending within 1 px of the right edge, gets a
            // round cap of radius height / 2. Its rectangle is shortened by that radius.
            float circleRadius = getHeight() / 2;
            if (beginX <= 0) {
                canvas.drawCircle(beginX + circleRadius, circleRadius, circleRadius, paint);
                beginX += circleRadius;
            }
            if (Math.abs(endX - getWidth()) < 1) {
                canvas.drawCircle(endX - circleRadius, circleRadius, circleRadius, paint);
                endX -= circleRadius;
            }
            rect.set(beginX, 0, endX, getHeight());
            canvas.drawRect(rect, paint);
        }
        return endX;
    }

    public float getAnimationProgress() {
        return animationProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float segmentStart = 0;
        float segmentWidth;

        //draw the background color before the actual segments
        float max = Math.min(1.0f - remainingPercent, animationProgress);
        // The background runs from the revealed end, or from the start of the unused remainder if
        // that comes first, to the right edge, always at full length. Example: remaining 0.2 and
        // progress 0.5 start it at half the width with length 0.5.
        drawSegment(canvas, max * getWidth(), Math.max(remainingPercent, 1.0f - animationProgress), colorBackground, true);

        //draw the previous segment if we need to
        if (previousPercent > 0) {
            segmentStart = drawSegment(canvas, segmentStart, previousPercent, colorPrevious, false);
        }

        //draw the current segment
        segmentWidth = nowPercent - previousPercent;
        // nowPercent is an end position, not a width. Its segment is nowPercent - previousPercent
        // wide, which is nowPercent itself when there is no previous week.
        segmentStart = drawSegment(canvas, segmentStart, segmentWidth, colorNow, false);

        //draw the few weeks segment
        segmentStart = drawSegment(canvas, segmentStart, afterFewWeeksPercent, colorAfterFewWeeks, false);

        //draw the cardio segment
        drawSegment(canvas, segmentStart, withCardioPercent, colorWithCardio, false);
    }

    public void setAnimationProgress(float animationProgress) {
        this.animationProgress = animationProgress;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Sets the values to show in the preview.
     *
     * @param nowPercent            the length of the first bar.
     * @param afterFewWeeksPercent  the length of the second bar. length_bar2 = nowPercent + afterFewWeeksPercent
     * @param withCardioPercent     the length of the cardio bar. length_cardio = nowPercent + afterFewWeeksPercent + withCardioPercent
     */
    public void setValues(float nowPercent, float afterFewWeeksPercent, float withCardioPercent) {
        setValues(0f, nowPercent, afterFewWeeksPercent, withCardioPercent);
    }

    /**
     * Sets the values to show in the preview including the values for the previous training week.
     *
     * @param previousPercent       the length of the already existing bar (previous week)
     * @param nowPercent            the end of the current week bar. length_now = nowPercent - previousPercent
     * @param afterFewWeeksPercent  the length of the after few weeks bar
     * @param withCardioPercent     the length of the cardio bar
     */
    public void setValues(float previousPercent, float nowPercent, float afterFewWeeksPercent,
                          float withCardioPercent) {
        // Only now, after few weeks and cardio are summed. previousPercent lies inside nowPercent.
        // Example: 0.4 + 0.3 + 0.2 = 0.9 leaves remainingPercent at 0.1.
        float totalPercentage = nowPercent + afterFewWeeksPercent + withCardioPercent;
        if (totalPercentage > 1.0f) {
            throw new IllegalArgumentException("Sum of percentages can't be more than 1!");
        }

        this.previousPercent = previousPercent;
        this.nowPercent = nowPercent;
        this.afterFewWeeksPercent = afterFewWeeksPercent;
        this.withCardioPercent = withCardioPercent;
        this.remainingPercent = 1.0f - totalPercentage;

        // With a previous week, the colors shift: now takes the after-few-weeks color and
        // after-few-weeks becomes yellow. Without one, both take their original colors again.
        if (previousPercent > 0) {
            colorNow = ContextCompat.getColor(getContext(), R.color.blue);
            colorAfterFewWeeks = colorYellow;
        } else {
            colorNow = ContextCompat.getColor(getContext(), com.dradatro.android.voicefeedback.R.color.primary_light);
            colorAfterFewWeeks = ContextCompat.getColor(getContext(), R.color.blue);
        }

        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Starts the row animation, animating the segments one after another.
     */
    public final void startAnimation() {
        // Segments grow one after another after a 500 ms delay. Each starts where the last ended,
        // so progress rises to the sum of now, after few weeks and cardio.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(500);

        List<Animator> animators = new ArrayList<>();
        float beginPercent = 0;

        // The previous segment is animated only when present. The current week always starts at
        // previousPercent.
        if (previousPercent > 0) {
            animators.add(createSegmentAnimator(beginPercent, previousPercent));
        }

        //current week
        animators.add(createSegmentAnimator(previousPercent, nowPercent - previousPercent));
        beginPercent = nowPercent;

        //after few weeks
        animators.add(createSegmentAnimator(beginPercent, afterFewWeeksPercent));
        beginPercent = beginPercent + afterFewWeeksPercent;

        //with cardio
        animators.add(createSegmentAnimator(beginPercent, withCardioPercent));

        animatorSet.playSequentially(animators);
        animatorSet.start();
    }
}
