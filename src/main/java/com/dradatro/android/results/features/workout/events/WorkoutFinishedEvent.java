package com.dradatro.android.results.features.workout.events;

/**
 * Posted when the user finishes a workout on its finish page, with how hard it felt
 * ("easy", "medium" or "hard").
 */
public class WorkoutFinishedEvent
{
    public final String feedback;

    public WorkoutFinishedEvent(String feedback)
    {
        this.feedback = feedback;
    }
}
