/*
 * Renders the share-image summary of a workout-creator workout by giving the base summary view its
 * own layout, header view, header text and exercise item layout. The flag overrides return true
 * for shouldSkipPause and false for shouldShowDuration and shouldShrinkExerciseText.
 * bindExerciseQuantity does nothing, so exercise items get no quantity bound. configureViews reads
 * the round count and the work/rest scheme for the row's workout from
 * WorkoutContentProviderManager and writes them into the stats views.
 */
package com.dradatro.android.results.features.workoutcreator.sharing;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradatro.android.results.features.exercises.ExerciseNameHelper;
import com.dradatro.android.results.features.sharing.SharingSummaryView;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Workout;
import com.dradatro.android.results.features.workout.db.tables.WorkoutScheme;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.purchase.sevendaytrial.SevenDayTrialRuleset;
import com.dradatro.android.results.ui.FontFitTextView;

public class WorkoutCreatorSharingView extends SharingSummaryView {

    public WorkoutCreatorSharingView(Context context, Workout.Row workoutRow) {
        super(context, workoutRow);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_sharing_summary_workout_creator_view;
    }

    @Override
    public int getHeaderViewResId() {
        return R.id.sharingViewWorkoutCreatorHeader;
    }

    @Override
    public String getHeaderText() {
        // Integer division turns milliseconds into whole minutes and drops any remainder, e.g.
        // 1,530,000 ms / 60 = 25,500, then / 1000 = 25 minutes.
        int workoutDurationMinutes = workoutRow.duration.intValue() / 60 / 1000;
        return getContext().getString(R.string.workout_creator_workout_title, String.format(getContext().getString(R.string.results_duration_min_format), workoutDurationMinutes));
    }

    @Override
    public int getExerciseItemLayoutResId() {
        return R.layout.view_sharing_image_workout_creator_exercise;
    }

    @Override
    public void bindExerciseQuantity(RelativeLayout root, ExerciseNameHelper item) {
        // No-op
    }

    @Override
    public boolean shouldSkipPause() {
        return true;
    }

    @Override
    public boolean shouldShowDuration() {
        return false;
    }

    @Override
    public boolean shouldShrinkExerciseText() {
        return false;
    }

    @Override
    public void configureViews() {
        // Makes the stats block visible before its rounds and ratio texts are filled in below.
        findViewById(R.id.creator_workout_sharing_view_stats).setVisibility(View.VISIBLE);

        // number of rounds
        FontFitTextView numberOfRounds = findViewById(R.id.creator_workout_sharing_number_of_rounds);
        // The rounds lookup takes the workout id as a String, while the scheme lookup below takes
        // workoutRow.workoutId as it is.
        int workoutRounds = WorkoutContentProviderManager.getInstance(getContext()).getNumberOfRoundsByWorkoutId(String.valueOf(workoutRow.workoutId));
        numberOfRounds.setText(getContext().getString(R.string.workout_creator_history_number_of_rounds, String.valueOf(workoutRounds)));

        // work/rest ratio
        WorkoutScheme.Row row = WorkoutContentProviderManager.getInstance(getContext()).getWorkoutScheme(workoutRow.workoutId);
        // Scheme durations are in milliseconds and truncate to whole seconds, e.g. 45,500 ms
        // becomes 45 before being formatted with a unit.
        int workDuration = row.workDuration.intValue() / 1000;
        int restDuration = row.restDuration.intValue() / 1000;
        FontFitTextView workoutRatioTV = findViewById(R.id.creator_workout_sharing_ratio);
        workoutRatioTV.setText(getContext().getString(
                R.string.workout_creator_sharing_duration_ratio,
                SevenDayTrialRuleset.formatSecondsWithUnit(getContext(), workDuration),
                SevenDayTrialRuleset.formatSecondsWithUnit(getContext(), restDuration)));
    }
}
