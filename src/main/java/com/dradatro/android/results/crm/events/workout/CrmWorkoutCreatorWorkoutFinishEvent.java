/*
 * Builds the CRM event for finishing a workout-creator workout. Duration, location and feeling
 * come from the workout row given at construction; the targeted body parts are looked up by the
 * workout's rowId through the workout content provider when getParameters runs and added only if
 * found.
 */
package com.dradatro.android.results.crm.events.workout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.contentProvider.workout.tables.WorkoutCreatorBodyPart;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmWorkoutCreatorWorkoutFinishEvent extends CrmEvent
{
    private final Workout.Row workout;

    /**
     * Constructor.
     * @param workout the workout which ended
     */
    public CrmWorkoutCreatorWorkoutFinishEvent(@NonNull Workout.Row workout)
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
        return "workout_creator_workout_finish";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        final Map<String, Object> eventData = new HashMap<>();
        eventData.put("duration", workout.workoutDuration);
        eventData.put("location", workout.locationContext);
        eventData.put("feeling", ResultsCrmUtil.getFeelingName(workout.subjectiveFeeling));

        // Body parts are stored per workout, so the rowId selects this workout's row.
        WorkoutCreatorBodyPart.Row partsRow = WorkoutContentProviderManager.getInstance(DradatroBaseApplication.getInstance())
                .getWorkoutCreatorBodyParts(workout.rowId);
        // Without a body-part row the map still holds the three base keys, just without any
        // body-part keys.
        if (partsRow != null)
        {
            eventData.put("upper_body", partsRow.upperBody);
            eventData.put("arms", partsRow.arms);
            eventData.put("butt", partsRow.butt);
            // The abs key carries the row's absCore field.
            eventData.put("abs", partsRow.absCore);
            eventData.put("legs", partsRow.legs);
        }

        return eventData;
    }
}
