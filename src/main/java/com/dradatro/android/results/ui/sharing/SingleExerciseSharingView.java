/*
 * Renders a workout that holds one exercise as a details panel instead of a list. bind() calls
 * setupViews() before populateExercises(). setupViews() hides the list container and stores the
 * details layout, which populateExercises() later reads to adjust its margin. populateExercises()
 * fully replaces the base version. It shows the quantity of the first completed exercise and the
 * exercise name. For rep-based exercises it also writes the total duration.
 */
package com.dradatro.android.results.ui.sharing;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.contentProvider.exercise.ExerciseContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.ui.FontFitTextView;

public class SingleExerciseSharingView extends SharingSummaryView {
    /**
     * Assigned in setupViews and needed by populateExercises; bind's call order guarantees it is
     * set first.
     */
    private LinearLayout detailsLayout;

    public SingleExerciseSharingView(FragmentActivity fragmentActivity, Workout.Row row) {
        super(fragmentActivity, row);
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final String getTitle() {
        return getContext().getString(2131428398).toUpperCase();
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final void setupViews() {
        // 8 is View.GONE and 0 is View.VISIBLE, so the list container is swapped for the details
        // panel.
        findViewById(2132018364).setVisibility(8);
        this.detailsLayout = (LinearLayout) findViewById(2132018361);
        this.detailsLayout.setVisibility(0);
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final void populateExercises(Context context) {
        // Only the first completed exercise is used; an empty result makes get(0) throw.
        CompletedExercise.Row row = (CompletedExercise.Row) WorkoutContentProviderManager.getInstance(getContext()).getCompletedExercisesOfWorkout(this.workoutRow.id).get(0);
        // A time-based duration is divided by 1000 and passed to a format resource, so 30000 gives
        // 30; otherwise the repetition count is shown. timeBased is unboxed, so a null value
        // throws.
        String string = row.timeBased.booleanValue() ? getContext().getString(2131428738, Integer.valueOf(row.duration.intValue() / 1000)) : String.valueOf(row.repetitions);
        ((FontFitTextView) findViewById(2132018362)).setText(string);
        FontFitTextView fontFitTextView = (FontFitTextView) findViewById(2132018363);
        // The name is looked up by the workout's workoutId, not by the completed exercise row.
        fontFitTextView.setText(ExerciseContentProviderManager.getInstance(getContext()).getExerciseName(this.workoutRow.workoutId));
        // Reapplies the current size in pixels (unit 0) before the fitted line count is read.
        fontFitTextView.setTextSize(0, fontFitTextView.getTextSize());
        // When a rep-based name wraps, the panel's bottom margin shrinks by one text height, for
        // example a 40-pixel margin and 24-pixel text leave 16.
        if (fontFitTextView.getFittedLineCount() > 1 && !row.timeBased) {
            Logger.d("Test", "has bigger lines than1");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.detailsLayout.getLayoutParams();
            layoutParams.bottomMargin = (int) (layoutParams.bottomMargin - fontFitTextView.getTextSize());
            this.detailsLayout.setLayoutParams(layoutParams);
        }
        // Time-based exercises hide this view and return before the total duration is written.
        if (row.timeBased) {
            findViewById(2132018365).setVisibility(8);
            return;
        }
        ((TextView) findViewById(2132018366)).setText(DradatroBaseFormatter.formatDuration(this.workoutRow.duration.intValue()));
    }
}
