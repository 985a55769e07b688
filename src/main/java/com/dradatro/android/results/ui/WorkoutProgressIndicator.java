/*
 * Draws a row of rounded bars, one per workout set. The current set is stretched to one slot per
 * exercise and filled up to the selected exercise, and every other set is a single square.
 * setExerciseCount supplies the exercise count of each set and triggers layout, and onMeasure fits
 * the bar size and spacing to the widest set and the available width. updateSelection animates
 * setWidth, nextSetWidth and progressWidth; their listeners invalidate the view so that onDraw
 * repaints from those shared fields. updateSelection compares against the stored setNumber and
 * selectedItem, so those fields must still hold the previous call's values when it starts.
 */
package com.dradatro.android.results.ui;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.dradatro.android.results.lite.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each draw allocates a new RectF per shape, and this annotation silences lint's warning about
 * allocating inside onDraw.
 */
@SuppressLint("DrawAllocation")
public class WorkoutProgressIndicator extends View {

    /**
     * Both the corner radius and the divider width are built from this 2 dp value.
     */
    private static final float DEFAULT_CORNER_RADIUS_DP = 2.0f;
    private static final float DEFAULT_BAR_WIDTH_DP = 16.0f;
    private static final float DEFAULT_BAR_SPACING_DP = 8.0f;
    /**
     * Caps the shrink steps in onMeasure. Each step takes 2 dp off the bar width and 1 dp off the
     * spacing, so at most 12 dp and 6 dp are removed.
     */
    private static final float MAX_SHRINK_DP = 6.0f;

    /**
     * One shared fill paint; onDraw sets its colour before each shape it draws.
     */
    public final Paint paint;
    /**
     * Pixel sizes truncated to int by the cast; onMeasure uses them as the shrink step sizes and
     * as the padding.
     */
    public final int eightDp;
    public final int twoDp;

    public final int oneDp;

    /**
     * These start as dp values and are replaced by their pixel equivalents in the constructor;
     * onMeasure later overwrites itemWidth and itemSpacing with the fitted sizes.
     */
    public float itemWidth = DEFAULT_BAR_WIDTH_DP;
    public float itemSpacing = DEFAULT_BAR_SPACING_DP;
    public float cornerRadius = DEFAULT_CORNER_RADIUS_DP;
    public float dividerWidth = DEFAULT_CORNER_RADIUS_DP;

    /**
     * Animated width of the current set's bar, from one item width up to its expanded width.
     */
    public float setWidth;

    /**
     * Animated width of the neighbouring set that collapses during a set change: the previous set
     * when moving forward, the next set when moving back.
     */
    public float nextSetWidth;

    /**
     * Length of the fill inside the current set, measured from its left edge; for selection s it
     * ends at the right edge of slot s.
     */
    public float progressWidth = 0f;

    /**
     * -1 means nothing is selected yet. onDraw then shows every set as a centred inactive square,
     * and the next updateSelection animates the set width.
     */
    public int selectedItem = -1;
    public int itemCount = 0;
    public List<Integer> exerciseCount;
    public final int inactiveColor;
    public final int activeColor;
    public final int activeItemColor;
    public final int dividerColor;

    public int setNumber;
    /**
     * Keeps the value from the last updateSelection, so after the animation ends onDraw still
     * places the previous set using nextSetWidth, which by then equals one item width.
     */
    public boolean isAnimatingForward;

    public ValueAnimator progressAnimator;
    public ValueAnimator shrinkAnimator;
    public ValueAnimator growAnimator;
    public AnimatorSet animatorSet;

    public WorkoutProgressIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        this.oneDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f,
                getResources().getDisplayMetrics());
        this.twoDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                getResources().getDisplayMetrics());
        this.eightDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f,
                getResources().getDisplayMetrics());

        // Needed to trigger onDraw
        setWillNotDraw(false);

        final Resources res = getResources();
        // Each field is both the input and the output of its conversion, so this conversion must
        // run exactly once.
        this.itemWidth = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.itemWidth, res.getDisplayMetrics());
        this.itemSpacing = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.itemSpacing, res.getDisplayMetrics());
        this.cornerRadius = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS_DP, res.getDisplayMetrics());
        this.dividerWidth = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_CORNER_RADIUS_DP, res.getDisplayMetrics());

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        this.inactiveColor = ContextCompat.getColor(context, R.color.workout_progress_indicator_background);
        this.activeColor = ContextCompat.getColor(context, R.color.workout_progress);
        this.activeItemColor = ContextCompat.getColor(context, R.color.workout_progress_indicator_active_item);
        this.dividerColor = ContextCompat.getColor(context, R.color.workout_progress_indicator_divider);

        // The layout preview shows two sets of 3 and 4 exercises, with selectedItem set directly
        // instead of through updateSelection.
        if (isInEditMode()) {
            setExerciseCount(Arrays.asList(3, 4));
            selectedItem = 4;
        }
    }

    /**
     * exerciseCount.get(i) is the number of exercises in set i, and the list size becomes
     * itemCount. A new layout is requested because the measured width depends on the largest
     * count.
     */
    public void setExerciseCount(final List<Integer> exerciseCount) {
        this.exerciseCount = exerciseCount;
        this.itemCount = exerciseCount.size();
        requestLayout();
        invalidate();
    }

    public List<Integer> getExerciseCount() {
        return exerciseCount;
    }

    public int getSelectedItemInSet() {
        return selectedItem;
    }

    public int getSetNumber() {
        return setNumber;
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Without data there is nothing to size, so the default View measurement applies.
        if (exerciseCount == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Only bounded widths are fitted. Under UNSPECIFIED the spec width is kept and the bar
        // sizes keep their previous values; in both bounded modes the measured width becomes the
        // content width, not the spec width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST || MeasureSpec.getMode(widthMeasureSpec)
                == MeasureSpec.EXACTLY) {
            // Start from the default item width and spacing.
            float curItemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BAR_WIDTH_DP,
                    getResources().getDisplayMetrics());
            float curItemSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_BAR_SPACING_DP,
                    getResources().getDisplayMetrics());
            final int padding = eightDp;

            final int totalWidth = computeTotalWidth(curItemWidth, curItemSpacing);
            // Example at density 1 with counts [3, 4]: total = 4*16 + 3*2 + 1*16 + 1*8 = 94.
            if (totalWidth > width - padding) {
                // Shrink as much so it fits.
                final int shrinkTotalWidth = computeTotalWidth(curItemWidth - twoDp, curItemSpacing - oneDp);
                final int widthToShrink = totalWidth - (width - padding);
                final int widthShrinkBy1Dp = totalWidth - shrinkTotalWidth;
                // One step (bars 14, spacing 7) gives 4*14 + 3*2 + 14 + 7 = 83, so a step saves 11
                // px. With a width of 80 the target is 72, which is 22 px short, so times =
                // ceil(22/11) = 2; bars become 12 and spacing 6, giving 72.
                final int times = (int) Math.ceil(widthToShrink / ((double) widthShrinkBy1Dp));

                // Past MAX_SHRINK_DP steps no more is taken off, so the content can stay wider
                // than the available width.
                curItemWidth -= (Math.min(times, MAX_SHRINK_DP) * twoDp);

                curItemSpacing -= (Math.min(times, MAX_SHRINK_DP) * oneDp);
                // Keep the shrunk sizes for drawing and further measuring.
                itemWidth = curItemWidth;
                itemSpacing = curItemSpacing;
                width = computeTotalWidth(curItemWidth, curItemSpacing);

            } else {
                // Use the required width.
                itemWidth = curItemWidth;
                itemSpacing = curItemSpacing;
                width = totalWidth;
            }
        }

        // Under AT_MOST the height is one bar width, which makes the bars square; other modes keep
        // the spec height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = (int) itemWidth;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Width when the largest set is expanded (one slot per exercise, a divider between slots) and
     * each other set is one bar, with spacing between sets. Collections.max throws
     * NoSuchElementException on an empty list, so at least one set is needed.
     */
    public final int computeTotalWidth(final float itemWidth, final float itemSpacing) {
        final int exerciseCount = Collections.max(this.exerciseCount);
        return (int) ((exerciseCount * itemWidth) + ((exerciseCount - 1) * dividerWidth) + ((itemCount - 1)
                * itemWidth) + ((itemCount - 1) * itemSpacing));
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (exerciseCount == null || exerciseCount.size() == 0) {
            return;
        }

        float currentPosX;
        RectF rect;
        int setCount;
        float dividerPosX;
        float startX;

        // With nothing selected, all sets are centred inactive squares. For example, width 94,
        // bars 16, spacing 8 and two sets give a start x of (94 - 40) / 2 = 27.
        if (selectedItem == -1) {
            paint.setColor(inactiveColor);
            currentPosX =
                    (getMeasuredWidth() - ((itemWidth * itemCount) + ((itemCount - 1) * itemSpacing))) / 2;
            for (int i = 0; i < itemCount; i++) {
                rect = new RectF(currentPosX, 0, currentPosX + itemWidth, itemWidth);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
                currentPosX += itemWidth + itemSpacing;
            }
            return;
        }

        paint.setColor(activeColor);
        currentPosX = 0;

        // When moving forward, the last finished set is drawn separately below at its collapsing
        // width, so one fewer plain square is drawn here.
        setCount = isAnimatingForward ? setNumber - 1 : setNumber;
        for (int i = 0; i < setCount; i++) {
            rect = new RectF(currentPosX, 0, currentPosX + itemWidth, itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            currentPosX += (itemWidth + itemSpacing);
        }

        // Animate the transition from one set to the other
        if (isAnimatingForward && setNumber > 0) {
            rect = new RectF(currentPosX, 0, currentPosX + nextSetWidth, itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            currentPosX += (nextSetWidth + itemSpacing);
        }

        // Left edge of the current set; the background, the fill and the dividers are all measured
        // from it.
        final float startPosX = currentPosX;
        // The inactive background is skipped once the fill covers the whole set.
        if (progressWidth < setWidth) {
            paint.setColor(inactiveColor);
            rect = new RectF(currentPosX, 0, startPosX + setWidth, itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        // adapt the active paint position to current progress
        if (progressWidth <= itemWidth) {
            // The first exercise is a single highlighted piece, extended by half a corner radius.
            paint.setColor(activeItemColor);
            rect = new RectF(currentPosX, 0, currentPosX + progressWidth + (cornerRadius / 2), itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        //at the end
        else if (progressWidth > setWidth - itemWidth) {
            paint.setColor(activeColor);
            rect = new RectF(currentPosX, 0, currentPosX + progressWidth - itemWidth, itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            paint.setColor(activeItemColor);
            rect = new RectF(currentPosX + progressWidth - itemWidth - (cornerRadius / 2), 0, currentPosX + progressWidth,
                    itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
        //in between
        else {
            // For a middle exercise, the highlighted slot is drawn with square corners, unlike in
            // the first and last cases.
            paint.setColor(activeColor);
            rect = new RectF(currentPosX, 0, currentPosX + progressWidth - itemWidth, itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

            paint.setColor(activeItemColor);
            rect = new RectF(currentPosX + progressWidth - itemWidth, 0, currentPosX + progressWidth, itemWidth);
            canvas.drawRect(rect, paint);
        }

        paint.setColor(dividerColor);
        // Dividers start after the first slot and step one slot plus one divider across the whole
        // set width, drawn over the fill. With slots 16 and divider 2, a set of 3 (width 52) gets
        // dividers at 16 and 34.
        dividerPosX = currentPosX + itemWidth;
        while (dividerPosX < startPosX + setWidth) {
            rect = new RectF(dividerPosX, 0, dividerPosX + dividerWidth, itemWidth);
            canvas.drawRect(rect, paint);
            dividerPosX += (itemWidth + dividerWidth);
        }

        paint.setColor(inactiveColor);

        // When moving back, the set just left is the next one and collapses at nextSetWidth. The
        // loop below then starts one set later, so the sets after the current one still add up to
        // itemCount - 1 - setNumber.
        startX = startPosX + setWidth + itemSpacing;
        if (!isAnimatingForward && setNumber < itemCount - 1) {
            rect = new RectF(startX, 0, startX + nextSetWidth, itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            startX += (nextSetWidth + itemSpacing);
        }
        for (int i = (!isAnimatingForward && setNumber < itemCount - 1) ? setNumber + 1 : setNumber;
                i < itemCount - 1; i++) {
            rect = new RectF(startX, 0, startX + itemWidth, itemWidth);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            startX += (itemWidth + itemSpacing);
        }
    }

    /**
     * setNumber is the set index and selection is the exercise index within that set.
     */
    public final void updateSelection(final int setNumber, final int selection) {

        if (exerciseCount == null || exerciseCount.isEmpty()) {
            return;
        }

        // Forward means a later set, or a later exercise within the same set.
        final boolean animateForward = ((selection > this.selectedItem) && setNumber == this.setNumber) || setNumber
                > this.setNumber;
        this.isAnimatingForward = animateForward;
        float progressFrom = this.progressWidth;
        // For example, slots 16, dividers 2 and selection 2 give 16*3 + 2*2 = 52, the right edge
        // of the third slot.
        float progressTo = (itemWidth * (selection + 1)) + (selection * dividerWidth);
        // The target is stored right away; the progress animator then rewrites the value on each
        // frame, starting from progressFrom.
        this.progressWidth = progressTo;

        // A new set, or the first selection, also animates the set expanding; a forward move into
        // a new set restarts the fill from 0.
        if (setNumber != this.setNumber || this.selectedItem == -1) {

            float setWidthFrom = this.itemWidth;
            float setWidthTo = this.itemWidth;
            if (animateForward) {
                progressFrom = 0;
            }
            // A set index past the end of the list leaves the set at one item width.
            if (setNumber < exerciseCount.size()) {
                setWidthTo = (exerciseCount.get(setNumber) * itemWidth) + ((exerciseCount.get(setNumber) - 1) * dividerWidth);

            }
            this.growAnimator = ValueAnimator.ofFloat(setWidthFrom, setWidthTo);
            // nextSetWidth runs the opposite way, from the new set's expanded width down to one
            // item, so the neighbouring set collapses while the new one grows.
            this.shrinkAnimator = ValueAnimator.ofFloat(setWidthTo, setWidthFrom);

            this.growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    final float value = (float) animation.getAnimatedValue();
                    WorkoutProgressIndicator.this.setWidth = value;
                    invalidate();
                }
            });
            this.shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    final float value = (float) animation.getAnimatedValue();
                    // This listener does not invalidate. The grow animator plays together with it
                    // for the same duration and triggers the redraw.
                    WorkoutProgressIndicator.this.nextSetWidth = value;
                }
            });

            this.animatorSet = new AnimatorSet();
            this.animatorSet.playTogether(this.growAnimator, this.shrinkAnimator);
            this.animatorSet.setDuration(250);
            this.animatorSet.setInterpolator(new DecelerateInterpolator());
            this.animatorSet.start();
        }

        // The fill animates alongside the set animation; both run for 250 ms with deceleration.
        this.progressAnimator = ValueAnimator.ofFloat(progressFrom, progressTo);
        this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float value = (float) animation.getAnimatedValue();
                WorkoutProgressIndicator.this.progressWidth = value;
                invalidate();
            }
        });
        this.progressAnimator.setDuration(250);
        this.progressAnimator.setInterpolator(new DecelerateInterpolator());
        this.progressAnimator.start();
        // Stored last, because the comparisons above need the previous values.
        this.selectedItem = selection;
        this.setNumber = setNumber;
    }
}
