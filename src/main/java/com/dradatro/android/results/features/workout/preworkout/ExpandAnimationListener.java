/*
 * Cross-fades the four name labels of an extended exercise row while a 0-to-1 animator runs. When
 * isExpanded is true, the original and regression-title labels fade out and their swapped
 * counterparts fade in; when it is false, the fade runs the other way. toggleExpansion creates one
 * listener per row.
 */
package com.dradatro.android.results.features.workout.preworkout;

import android.animation.ValueAnimator;

public final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final WorkoutDetailAdapter.ExtendedExerciseViewHolder holder;
    public final boolean isExpanded;

    public ExpandAnimationListener(WorkoutDetailAdapter.ExtendedExerciseViewHolder holder, boolean isExpanded) {
        this.holder = holder;
        this.isExpanded = isExpanded;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator comes from ValueAnimator.ofFloat, so the value is a Float between 0 and 1;
        // e.g. at 0.25 while expanding, nameText sits at alpha 0.75 and swappedName at 0.25.
        float value = (Float) valueAnimator.getAnimatedValue();
        holder.nameText.setAlpha(isExpanded ? 1 - value : value);
        holder.regressionSwappedName.setAlpha(isExpanded ? value : 1 - value);
        holder.regressionName.setAlpha(isExpanded ? 1 - value : value);
        holder.swappedName.setAlpha(isExpanded ? value : 1 - value);
    }
}
