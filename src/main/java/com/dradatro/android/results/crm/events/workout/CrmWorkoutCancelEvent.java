/*
 * Builds the CRM event for a cancelled workout from the actual duration, planned duration and type
 * given at construction.
 */
package com.dradatro.android.results.crm.events.workout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.crm.CrmEvent;

import java.util.HashMap;
import java.util.Map;

public class CrmWorkoutCancelEvent extends CrmEvent
{
    /**
     * Durations are held as raw longs and boxed when placed in the map.
     */
    private final long duration;
    private final long plannedDuration;
    private final String type;

    /**
     * Constructor.
     * @param duration the actual duration
     * @param plannedDuration the target duration (0 if unknown)
     * @param type the type of the workout
     */
    public CrmWorkoutCancelEvent(long duration, long plannedDuration, String type)
    {
        this.duration = duration;
        this.plannedDuration = plannedDuration;
        this.type = type;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String getAction()
    {
        return "workout_cancel";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        final Map<String, Object> eventData = new HashMap<>();
        eventData.put("duration", duration);

        // planned_duration is omitted when zero or negative, so a planned duration of 0 leaves
        // only duration and type, while 600 would be included.
        if (plannedDuration > 0)
        {
            eventData.put("planned_duration", plannedDuration);
        }

        // HashMap accepts a null value, so type is put even when null.
        eventData.put("type", type);

        return eventData;
    }
}
