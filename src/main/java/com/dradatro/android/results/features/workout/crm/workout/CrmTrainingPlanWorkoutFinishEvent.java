/*
 * Builds the analytics event for finishing a training plan workout. It combines the session row's
 * plan position with data from the training plan content provider manager. The timestamp given at
 * construction selects the current training week, whose planned and completed day counts give the
 * workouts left that week. The plan id and week count come from the manager's current plan.
 * Feedback, location and feeling are added only when the session holds them.
 */
package com.dradatro.android.results.features.workout.crm.workout;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.crm.CrmEvent;
import com.dradatro.android.results.crm.ResultsCrmUtil;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.features.workout.db.tables.WorkoutSession;

import java.util.HashMap;
import java.util.Map;

public class CrmTrainingPlanWorkoutFinishEvent extends CrmEvent {
    public final WorkoutSession.Row session;
    public final long timestamp;

    public CrmTrainingPlanWorkoutFinishEvent(WorkoutSession.Row session, long timestamp) {
        this.session = session;
        this.timestamp = timestamp;
    }

    @Override
    public final String getAction() {
        return "training_plan_workout_finish";
    }

    @Override
    public final Map<String, Object> getParameters() {
        TrainingPlanContentProviderManager manager = TrainingPlanContentProviderManager.getInstance(DradatroBaseApplication.getInstance());

        // These defaults apply when no training week matches the timestamp. Completed stays null,
        // so workouts_left_this_week is reported as null instead of the planned count.
        int plannedWorkoutsInsideTrainingWeek = 0;
        Integer completedWorkoutsSinceTrainingWeekStart = null;

        TrainingWeek.Row trainingWeek = manager.getCurrentTrainingWeek(timestamp);
        if(trainingWeek != null){
            plannedWorkoutsInsideTrainingWeek = trainingWeek.plannedDays;
            completedWorkoutsSinceTrainingWeekStart = trainingWeek.completedDays;
        }

        // The plan id is read from the manager's current plan, not from the session. It therefore
        // reflects whichever plan is current when the parameters are built.
        String trainingPlanId = manager.getCurrentTrainingPlanId();
        int trainingPlanWeekCount = manager.getTrainingPlanWeekCount(trainingPlanId);

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("level", session.trainingPlanLevel);
        params.put("week", session.trainingPlanWeek);
        params.put("day_of_week", session.trainingPlanDay);
        params.put("total_days_of_week", session.trainingPlanDaysPerWeek);
        params.put("duration", session.workoutDuration);
        params.put("tp_id", trainingPlanId);
        params.put("total_weeks", trainingPlanWeekCount);

        String feedback = session.subjectiveIntensity;
        if(feedback != null){
            params.put("feedback", feedback);
        }

        // With 4 planned days and 3 completed days this gives 1. This key is always put, even when
        // null, unlike feedback, location and feeling.
        Integer workoutsLeftInsideTrainingWeek = null;
        if(completedWorkoutsSinceTrainingWeekStart != null){
            workoutsLeftInsideTrainingWeek = plannedWorkoutsInsideTrainingWeek - completedWorkoutsSinceTrainingWeekStart;
        }
        params.put("workouts_left_this_week", workoutsLeftInsideTrainingWeek);

        String location = session.locationContext;
        if(location != null){
            params.put("location", location);
        }

        Integer feeling = session.subjectiveFeeling;
        if(feeling != null){
            params.put("feeling", ResultsCrmUtil.feelingToKey(feeling));
        }

        return params;
    }
}
