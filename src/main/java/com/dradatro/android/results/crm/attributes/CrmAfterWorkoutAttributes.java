/*
 * Builds the CRM attribute set recorded after a workout by filling the inherited attributes map in
 * the constructor. It draws on the current training week, the last training-plan workout and the
 * last workout, each read through the content provider managers. Training-plan keys are added only
 * under the condition checked below. The last-workout keys, the workout count and the last
 * activity time are always put, with empty or zero fallbacks when no workout exists.
 */
package com.dradatro.android.results.crm.attributes;

import android.app.Activity;

import com.dradatro.android.crm.CrmAttributes;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.crm.ResultsCrmUtil;

public class CrmAfterWorkoutAttributes extends CrmAttributes {
    /**
     * Nine-entry lookup table for decode; a byte b selects entry b + 127, so only bytes from -127
     * to -119 are valid indexes.
     */
    private static final char[] DECODE_ALPHABET = {'\u00dc', '\u00da', '\u00c9', '\u00d1', '\u00d6', '\u00cf', '\u00c7',
            '\u00d8', '\u00d4'};
    /**
     * Subtracted from each looked-up table entry to give the resulting character.
     */
    private static final int DECODE_SHIFT = 104;

    public CrmAfterWorkoutAttributes(Activity context) {
        TrainingWeek.Row lastTrainingWeek = TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek();
        // These three queries run separately, and the week and both workouts may each be null;
        // every null case is handled below.
        Workout.Row lastTrainingPlanWorkout = WorkoutContentProviderManager.getInstance(context).getLastTrainingPlanWorkout();
        Workout.Row lastWorkout = WorkoutContentProviderManager.getInstance(context).getLastWorkout();
        // The training-plan keys are written only when a current training week exists and there is
        // no last workout or its type differs from the decoded constant.
        if ((lastTrainingWeek != null)
                && (!decode(new byte[]{-123, -125, -119, -120, -121, -122, -123, -124, -123, -124, -125, -126, -127}).intern().equals(lastWorkout != null ? lastWorkout.type : null))) {
            int weeklyGoal = lastTrainingWeek.plannedDays;
            Integer lastCompletedDay = lastTrainingWeek.lastCompletedDay;
            // Stays at the weekly goal while no day is completed yet; with plannedDays 4 and lastCompletedDay 1, 3
            // workouts are left.
            Integer workoutsLeft = weeklyGoal;
            if (lastCompletedDay != null) {
                workoutsLeft = weeklyGoal - lastCompletedDay;
            }
            // The next key is given lastCompletedDay as it is, so it may be null even though
            // workoutsLeft is not.
            attributes.put("tp_workouts_left_this_week", workoutsLeft);
            attributes.put("tp_last_completed_workout_day", lastCompletedDay);
            // Defaults to an empty string when no training-plan workout exists, so the session id
            // key is still written.
            String previousWorkoutSampleId = "";
            if (lastTrainingPlanWorkout != null) {
                previousWorkoutSampleId = lastTrainingPlanWorkout.sampleId;
            }
            attributes.put("tp_last_completed_workout_session_id", previousWorkoutSampleId);
            // Falls back to timestamp 0 when there is no training-plan workout, and that 0 is
            // passed to formatTimestamp like any other value.
            long previousWorkoutTimestamp = lastTrainingPlanWorkout != null? lastTrainingPlanWorkout.startTimestamp : 0;
            attributes.put("tp_last_completed_workout_at", CrmAttributes.Companion.formatTimestamp(previousWorkoutTimestamp));
        }
        if (lastWorkout != null) {
            // Name and feeling are mapped through ResultsCrmUtil, while type, intensity and
            // location go in raw.
            attributes.put("last_workout_name", ResultsCrmUtil.getWorkoutName(lastWorkout));
            attributes.put("last_workout_type", lastWorkout.type);
            attributes.put("last_workout_feedback", lastWorkout.subjectiveIntensity);
            attributes.put("last_workout_feeling", ResultsCrmUtil.getFeelingName(lastWorkout.subjectiveFeeling));
            attributes.put("last_workout_location", lastWorkout.locationContext);
        } else {
            // Every last-workout key is still written as an empty string, so the set of keys does
            // not depend on whether a workout exists.
            attributes.put("last_workout_name", "");
            attributes.put("last_workout_type", "");
            attributes.put("last_workout_feedback", "");
            attributes.put("last_workout_feeling", "");
            attributes.put("last_workout_location", "");
        }
        // Count of completed workouts, put regardless of the training plan state.
        attributes.put("amount_of_activities", WorkoutContentProviderManager.getInstance(context).getWorkoutDoneCount());
        // The last workout is queried again after the count, and its start time feeds
        // last_activity_at, with 0 used when there is none.
        lastWorkout = WorkoutContentProviderManager.getInstance(context).getLastWorkout();
        long lastActivityTimestamp = lastWorkout != null? lastWorkout.startTimestamp : 0;
        attributes.put("last_activity_at", CrmAttributes.Companion.formatTimestamp(lastActivityTimestamp));
    }

    // Decodes an obfuscated 13 character string constant
    private static String decode(byte[] encoded) {
        // Output length is fixed at 13, so exactly the first 13 bytes are read and a shorter array
        // throws ArrayIndexOutOfBoundsException.
        char[] decoded = new char[13];
        for (int i = 0; i < 13; i++) {
            // Reads the input back to front: character i comes from encoded[12 - i], shifted by
            // 127 into a table index and then lowered by DECODE_SHIFT.
            decoded[i] = (char) (DECODE_ALPHABET[encoded[12 - i] + 127] - DECODE_SHIFT);
        }
        return new String(decoded);
    }
}
