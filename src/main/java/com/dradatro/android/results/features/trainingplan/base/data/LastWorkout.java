/*
 * Pairs a week status with a workout session row in one mutable holder; the constructor stores
 * both as given, without null checks.
 */
package com.dradatro.android.results.features.trainingplan.base.data;

import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

public class LastWorkout {
    public WeekStatus weekStatus;
    public WorkoutSession.Row workoutSessionRow;

    public LastWorkout(WeekStatus weekStatus, WorkoutSession.Row workoutSessionRow) {
        this.weekStatus = weekStatus;
        this.workoutSessionRow = workoutSessionRow;
    }
}
