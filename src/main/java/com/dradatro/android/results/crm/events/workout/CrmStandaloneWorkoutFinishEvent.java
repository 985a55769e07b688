/*
 * Builds the CRM event for finishing a standalone workout, reading every parameter from the
 * workout row handed to the constructor without any database lookup.
 */
package com.dradatro.android.results.crm.events.workout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmStandaloneWorkoutFinishEvent extends CrmEvent
{
    private final Workout.Row workout;

    /**
     * Constructor.
     * @param workout the workout which ended
     */
    public CrmStandaloneWorkoutFinishEvent(@NonNull Workout.Row workout)
    {
        this.workout = workout;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "standalone_workout_finish";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        final Map<String, Object> eventData = new HashMap<>();
        eventData.put("name", ResultsCrmUtil.getWorkoutName(workout));
        eventData.put("duration", workout.workoutDuration);
        // The feedback key carries the workout's subjective intensity value.
        eventData.put("feedback", workout.subjectiveIntensity);
        eventData.put("location", workout.locationContext);
        // The stored feeling value is mapped to a name by ResultsCrmUtil before being sent.
        eventData.put("feeling", ResultsCrmUtil.getFeelingName(workout.subjectiveFeeling));

        return eventData;
    }
}
