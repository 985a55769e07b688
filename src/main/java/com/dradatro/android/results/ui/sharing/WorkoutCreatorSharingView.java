/*
 * Renders a workout built from a scheme. The title shows its length in minutes, and setupViews
 * fills in the round count and the exercise and rest durations read from WorkoutScheme. Through
 * the base class hooks, rows show names without quantities, and the total duration is not written.
 * The text-shrinking pass never runs. Exercises matching the decoded id are skipped. Separate page
 * and row layouts are used.
 */
package com.dradatro.android.results.ui.sharing;

import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.contentProvider.workout.tables.WorkoutScheme;
import com.dradatro.android.results.ui.FontFitTextView;
import com.dradatro.android.results.util.ExerciseNameHelper;
import com.dradatro.android.results.util.ResultsFormatter;

public class WorkoutCreatorSharingView extends SharingSummaryView {
    public WorkoutCreatorSharingView(FragmentActivity fragmentActivity, Workout.Row row) {
        super(fragmentActivity, row);
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final boolean showsSchemeDetails() {
        return true;
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final String getTitle() {
        // Duration is converted from milliseconds to whole minutes by integer division, so 125000
        // gives 2.
        int intValue = (this.workoutRow.duration.intValue() / 60) / 1000;
        return getContext().getString(2131428722, String.format(getContext().getString(2131427662), Integer.valueOf(intValue)));
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final void bindRowQuantity(RelativeLayout relativeLayout, ExerciseNameHelper exerciseNameHelper) {
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final boolean showsExerciseList() {
        return false;
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final void setupViews() {
        // Shows the scheme details container (0 is VISIBLE) before its two text views are filled.
        findViewById(2132018359).setVisibility(0);
        FontFitTextView fontFitTextView = (FontFitTextView) findViewById(2132018378);
        // The round count is queried with the id as a string, while the scheme below is queried
        // with the id as it stands.
        int numberOfRoundsByWorkoutId = WorkoutContentProviderManager.getInstance(getContext()).getNumberOfRoundsByWorkoutId(String.valueOf(this.workoutRow.id));
        fontFitTextView.setText(getContext().getString(2131428714, String.valueOf(numberOfRoundsByWorkoutId)));
        WorkoutScheme.Row workoutScheme = WorkoutContentProviderManager.getInstance(getContext()).getWorkoutScheme(this.workoutRow.id);
        // Exercise and rest durations are truncated from milliseconds to seconds, so 20000 and
        // 10000 give 20 and 10 before formatting.
        int intValue = workoutScheme.exerciseDuration.intValue() / 1000;
        int intValue2 = workoutScheme.restDuration.intValue() / 1000;
        ((FontFitTextView) findViewById(2132018379)).setText(getContext().getString(2131428718, ResultsFormatter.formatDuration(getContext(), intValue), ResultsFormatter.formatDuration(getContext(), intValue2)));
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final int getHeaderLayoutId() {
        return 2132018360;
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final boolean showsRows() {
        // Keeps populateExercises from writing the total duration, since this layout shows the
        // scheme instead.
        return false;
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    public final int getLayoutId() {
        return 2130968851;
    }

    @Override // com.dradatro.android.results.ui.sharing.SharingSummaryView
    protected final int getRowLayoutId() {
        return 2130969012;
    }
}
