/*
 * Builds the CRM event for finishing a training plan workout. Plan position, duration, intensity,
 * location and feeling come from the workout row given at construction, while the count of
 * workouts left comes from the current training week in the content provider, read when
 * getParameters runs.
 */
package com.dradatro.android.results.crm.events.workout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.crm.ResultsCrmUtil;

import java.util.HashMap;
import java.util.Map;

public class CrmTrainingPlanWorkoutFinishEvent extends CrmEvent
{
    private final Workout.Row workout;

    /**
     * Constructor.
     * @param workout the workout which ended
     */
    public CrmTrainingPlanWorkoutFinishEvent(@NonNull Workout.Row workout)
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
        return "training_plan_workout_finish";
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public final Map<String, Object> getParameters()
    {
        // Defaults used when there is no current week: plannedDays 0 and completedDays null, which
        // marks the remaining count as unknown.
        int plannedDays = 0;
        Integer completedDays = null;
        final TrainingWeek.Row trainingWeek = TrainingPlanContentProviderManager.getInstance(DradatroBaseApplication.getInstance()).getCurrentTrainingWeek();
        if (trainingWeek != null)
        {
            plannedDays = trainingWeek.plannedDays;
            completedDays = trainingWeek.completedDays;
        }

        final Map<String, Object> eventData = new HashMap<>();

        eventData.put("level", workout.trainingPlanLevel);
        eventData.put("week", workout.trainingPlanWeek);
        eventData.put("day_of_week", workout.trainingPlanDay);
        // Days per week come from the workout row, not from the current week's plannedDays used
        // for the remaining count.
        eventData.put("total_days_of_week", workout.trainingPlanDaysPerWeek);
        eventData.put("duration", workout.workoutDuration);
        eventData.put("feedback", workout.subjectiveIntensity);
        eventData.put("location", workout.locationContext);
        // Remaining workouts are planned minus completed, e.g. 4 planned and 1 completed gives 3;
        // with no current week the value is null.
        eventData.put("workouts_left_this_week", (completedDays != null ? (plannedDays - completedDays) : null));
        eventData.put("feeling", ResultsCrmUtil.getFeelingName(workout.subjectiveFeeling));

        return eventData;
    }
}
