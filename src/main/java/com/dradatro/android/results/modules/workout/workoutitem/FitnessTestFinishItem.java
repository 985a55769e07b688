package com.dradatro.android.results.modules.workout.workoutitem;

/**
 * The last item of the fitness test; only its type sets it apart.
 */
public class FitnessTestFinishItem implements WorkoutItem {
}
