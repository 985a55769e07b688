/*
 * Fills the inherited attributes map with CRM values about training-plan progress and the latest
 * workout, read once during construction from the training-plan and workout content providers.
 * Training-plan keys are added only when a current week exists and the last workout's type is
 * training_plan. Last-workout keys are always added, as empty strings when no workout exists, and
 * the activity count and last-activity time are always added.
 */
package com.dradatro.android.results.features.workout.crm;

import android.content.Context;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.crm.ResultsCrmUtil;
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingWeek;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Workout;

public class CrmAfterWorkoutAttributes extends CrmAttributes {
    public CrmAfterWorkoutAttributes(final Context context) {
        TrainingWeek.Row currentTrainingWeek = TrainingPlanContentProviderManager
                .getInstance(context).getCurrentTrainingWeek();
        Workout.Row lastTrainingPlanWorkout = WorkoutContentProviderManager
                .getInstance(context).getLastTrainingPlanWorkout();
        Workout.Row lastWorkout = WorkoutContentProviderManager
                .getInstance(context).getLastWorkout();

        // Example: plannedDays 4 and completedDays 1 put 3 workouts left; a null completedDays
        // puts 0 left and null as the last completed day.
        if (currentTrainingWeek != null && lastWorkout != null && "training_plan".equals(lastWorkout.workoutType)) {
            int plannedDays = currentTrainingWeek.plannedDays;
            Integer completedDays = currentTrainingWeek.completedDays;
            attributes.put("tp_workouts_left_this_week",
                    completedDays != null ? plannedDays - completedDays.intValue() : 0);
            attributes.put("tp_last_completed_workout_day",
                    completedDays);
            // The last training-plan workout is a separate query from the last workout, so it may
            // be null here; then the id falls back to an empty string and the time to timestamp 0.
            attributes.put("tp_last_completed_workout_session_id",
                    lastTrainingPlanWorkout == null ? "" : lastTrainingPlanWorkout.sampleId);
            attributes.put("tp_last_completed_workout_at", CrmAttributes.Companion.formatTimestamp(
                    lastTrainingPlanWorkout == null ? 0L : lastTrainingPlanWorkout.startTimestamp.longValue()));
        }

        if (lastWorkout != null) {
            String workoutNameFormat = ResultsCrmUtil.getWorkoutName(lastWorkout);
            attributes.put("last_workout_name", workoutNameFormat);
            attributes.put("last_workout_type", lastWorkout.workoutType);
            attributes.put("last_workout_feedback", lastWorkout.subjectiveIntensity);
            attributes.put("last_workout_feeling", ResultsCrmUtil.getFeeling(
                    lastWorkout.subjectiveFeeling));
            attributes.put("last_workout_location", lastWorkout.locationContext);
        } else {
            attributes.put("last_workout_name", "");
            attributes.put("last_workout_type", "");
            attributes.put("last_workout_feedback", "");
            attributes.put("last_workout_feeling", "");
            attributes.put("last_workout_location", "");
        }

        attributes.put("amount_of_activities",
                WorkoutContentProviderManager.getInstance(context).getWorkoutDoneCount());
        // Same query as lastWorkout, run again; with no workout the time is formatted from 0.
        Workout.Row lastActivity = WorkoutContentProviderManager.getInstance(context).getLastWorkout();
        attributes.put("last_activity_at", CrmAttributes.Companion.formatTimestamp(
                lastActivity == null ? 0L : lastActivity.startTimestamp.longValue()));
    }
}
