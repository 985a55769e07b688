package com.dradatro.android.results.events;

import com.dradatro.android.results.data.WorkoutData;

/**
 * This event is sent to inform outside components that a new day of the training plan was selected.
 */
public class TrainingDaySelectedEvent
{

    public WorkoutData workoutData;
    public int weekIndex;
    public int dayIndex;
    public boolean isRestDay;
    public String dayTitle;
    /**
     * Boxed Long, so the day id can be null, unlike the int indexes.
     */
    public Long dayId;
    public WorkoutData previousWorkout;
}
