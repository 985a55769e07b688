package com.dradatro.android.results.modules.wear;

import com.dradatro.android.results.activities.workout.WorkoutActivity;
import com.dradatro.android.results.modules.workout.WorkoutInteractor;

/**
 * Injects the wear dependencies into the WorkoutActivity and the WorkoutInteractor.
 */
public interface WearComponent
{
    /**
     * Injects dependencies into the WorkoutActivity.
     * @param workoutActivity The WorkoutActivity which should receive the dependencies.
     */
    void injectActivity(WorkoutActivity workoutActivity);

    /**
     * Injects dependencies into the WorkoutInteractor.
     * @param workoutInteractor The WorkoutInteractor which should receive the dependencies.
     */
    void injectInteractor(WorkoutInteractor workoutInteractor);
}
