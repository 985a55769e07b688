/*
 * Bundles a list of training-day workout data with a LastWorkout in one mutable holder; the
 * constructor stores both references as given, without copying or null checks.
 */
package com.dradatro.android.results.features.trainingplan.base.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanWorkoutData;

import java.util.List;

public class TrainingDaysLastWorkout {
    public List<TrainingPlanWorkoutData> trainingDays;
    public LastWorkout lastWorkout;

    public TrainingDaysLastWorkout(List<TrainingPlanWorkoutData> trainingDays, LastWorkout lastWorkout) {
        this.trainingDays = trainingDays;
        this.lastWorkout = lastWorkout;
    }
}
