/*
 * A selection event for one training-plan day. It extends WorkoutSelectedEvent with the day's week
 * number, session index, finished flag, sample id and day of the week.
 */
package com.dradatro.android.results.features.trainingplan.events;

import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent;

public class TrainingDaySelectedEvent extends WorkoutSelectedEvent {
    public int weekNumber;
    public int sessionIndex;
    public boolean finished;
    public String sampleId;
    public int dayOfWeek;

    /**
     * The getter and setter read and write the inherited workoutData field directly.
     */
    @Override
    public WorkoutData getWorkoutData() {
        return workoutData;
    }

    @Override
    public void setWorkoutData(final WorkoutData workoutData) {
        this.workoutData = workoutData;
    }
}
