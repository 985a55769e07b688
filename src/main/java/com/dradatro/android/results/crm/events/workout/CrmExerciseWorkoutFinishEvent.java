/*
 * Builds the CRM event for finishing a single-exercise workout. Parameters come from the completed
 * exercises stored for the workout's row id, fetched through the workout content provider when
 * getParameters runs, plus the workout name from ResultsCrmUtil.
 */
package com.dradatro.android.results.crm.events.workout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CompletedExercise;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrmExerciseWorkoutFinishEvent extends CrmEvent
{
    private final Workout.Row workout;

    /**
     * Constructor.
     * @param workout the workout which ended
     */
    public CrmExerciseWorkoutFinishEvent(@NonNull Workout.Row workout)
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
        return "exercise_workout_finish";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        // Completed exercises are looked up by the workout's rowId.
        final List<CompletedExercise.Row> exercises = WorkoutContentProviderManager.getInstance(DradatroBaseApplication.getInstance())
                .getCompletedExercisesOfWorkout(workout.rowId);
        // Parameters are produced only for exactly one exercise; an empty list, several exercises
        // or a null list give null.
        if (exercises != null && exercises.size() == 1)
        {
            final CompletedExercise.Row singleExercise = exercises.get(0);
            final Map<String, Object> eventData = new HashMap<>();
            // targetQuantity goes into one of two slots depending on isDurationBased and the other
            // gets 0: a duration-based target of 30 yields target_repetitions 0 and
            // target_duration 30, a repetition target of 12 yields 12 and 0.
            eventData.put("target_repetitions", singleExercise.isDurationBased ? 0 : singleExercise.targetQuantity);
            eventData.put("target_duration", singleExercise.isDurationBased ? singleExercise.targetQuantity : 0);
            // This is the exercise's actual duration, not the workout's.
            eventData.put("duration", singleExercise.actualDuration);
            eventData.put("name", ResultsCrmUtil.getWorkoutName(workout));
            return eventData;
        }

        return null;
    }
}
