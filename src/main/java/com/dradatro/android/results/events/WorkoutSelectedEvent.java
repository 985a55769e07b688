/*
 * Abstract base for workout selection events that holds a WorkoutData, a workout name, a string
 * workout ID and a second previous-workout WorkoutData. There is no constructor, so every field
 * stays null until its setter runs. The accessors are final, so subclasses may read the protected
 * fields directly but cannot override the accessors.
 */
package com.dradatro.android.results.events;

import com.dradatro.android.results.data.WorkoutData;

public abstract class WorkoutSelectedEvent {
    protected WorkoutData workoutData;
    protected String workoutName;
    protected String workoutId;
    protected WorkoutData previousWorkoutData;

    public final String getWorkoutName() {
        return workoutName;
    }

    public final WorkoutData getWorkoutData() {
        return workoutData;
    }

    public final String getWorkoutId() {
        return workoutId;
    }

    public final void setWorkoutData(WorkoutData workoutData) {
        this.workoutData = workoutData;
    }

    public final void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public final WorkoutData getPreviousWorkoutData() {
        return previousWorkoutData;
    }

    public final void setPreviousWorkoutData(WorkoutData previousWorkoutData) {
        this.previousWorkoutData = previousWorkoutData;
    }

    public final void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }
}
