/*
 * Workout screen for auto-progressing workouts. The static factories build intents that carry
 * workout data and identifiers as extras. createPresenterFactory passes the inherited warm-up
 * data, workout data, standalone id and single exercise id to an AUTO_PROGRESS
 * WorkoutPresenterFactory.
 */
package com.dradatro.android.results.features.workout.autoworkout;

import android.content.Context;
import android.content.Intent;

import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.mvp.WorkoutActivity;
import com.dradatro.android.results.features.workout.mvp.WorkoutContract;
import com.dradatro.android.results.features.workout.mvp.WorkoutPresenter;
import com.dradatro.android.results.features.workout.mvp.WorkoutPresenterFactory;
import com.dradatro.android.results.mvp.presenter.PresenterFactory;

public class AutoWorkoutActivity extends WorkoutActivity {
    /**
     * This factory always sets the standalone id "stretching". Any other id goes through
     * createStandaloneIntent.
     */
    public static Intent createIntent(Context context, WorkoutData workoutData) {
        Intent intent = new Intent(context, AutoWorkoutActivity.class);
        // The extra keys are plain string literals repeated in each factory, so any reader of them
        // must use exactly the same spelling.
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("standaloneId", "stretching");
        return intent;
    }

    public static Intent createStandaloneIntent(Context context, WorkoutData workoutData, String standaloneId) {
        Intent intent = new Intent(context, AutoWorkoutActivity.class);
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("standaloneId", standaloneId);
        return intent;
    }

    /**
     * Sets no standalone id, but adds the warm-up data, the exercise id and an "action" extra of
     * "Single Exercise".
     */
    public static Intent createSingleExerciseIntent(Context context, WorkoutData warmupData, WorkoutData workoutData, String singleExerciseId) {
        Intent intent = new Intent(context, AutoWorkoutActivity.class);
        intent.putExtra("warmupData", warmupData);
        intent.putExtra("workoutData", workoutData);
        intent.putExtra("singleExerciseId", singleExerciseId);
        intent.putExtra("action", "Single Exercise");
        return intent;
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutActivity
    public PresenterFactory<WorkoutContract.Presenter> createPresenterFactory() {
        return new WorkoutPresenterFactory(WorkoutPresenter.WorkoutType.AUTO_PROGRESS, this.warmupData, this.workoutData, this.standaloneId, this.singleExerciseId, false);
    }
}
