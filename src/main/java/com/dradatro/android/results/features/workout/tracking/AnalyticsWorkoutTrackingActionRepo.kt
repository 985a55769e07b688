/*
 * Builds an analytics string of the form "base.action" for default workout types and returns null
 * for any other type. The type string picks a short base code and decides whether the action keeps
 * the caller's prefix, adds the exercise target, or is replaced by training plan progress or
 * creator settings.
 */
package com.dradatro.android.results.features.workout.tracking

import android.content.Context
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.workout.data.WorkoutData
import com.dradatro.android.results.features.workout.duringworkout.WorkoutType
import com.dradatro.android.results.features.workoutcreator.data.CreatorWorkoutData
import com.dradatro.android.user2.UserRepo

class AnalyticsWorkoutTrackingActionRepo(val context: Context, val userRepo: UserRepo) {

    val trainingPlanManager: TrainingPlanContentProviderManager = TrainingPlanContentProviderManager.getInstance(context.applicationContext)

    fun buildTrackingAction(trackingBase: String?, workoutType: WorkoutType, workoutData: WorkoutData) : String? {

        if (workoutType !is WorkoutType.Default) return null

        // The caller's value starts the action part, while the local base (shadowing the
        // parameter) is set per type and stays empty for unknown types.
        var trackingAction = trackingBase
        var trackingBase = ""

        when (workoutType.type) {
            "single_exercise" -> {
                val exercise = workoutData.trainingDay.rounds!![0].trainingPlanExerciseBeans[0]
                // Timed exercises report their duration, others their repetitions; for example,
                // duration 0 and 12 reps appends ".12".
                val sec = if (exercise.targetDuration > 0) exercise.targetDuration else exercise.targetRepetitions
                trackingBase = "se"
                trackingAction += ".$sec"
            }
            "standalone" -> {
                trackingBase = if (workoutData.isWorkoutFeatured) "fw" else "sw"
            }
            "training_plan" -> {
                val moduleId = userRepo.userId.invoke().toLong()
                val currentWeek = trainingPlanManager.getCurrentTrainingWeek(moduleId)
                // Status 7, week 2, level 1 and 3 completed days give "tp.7.2.1.3"; without a
                // current week the result is just ".".
                if (currentWeek != null && currentWeek.completedDays > -1) {
                    trackingAction = "${currentWeek.trainingPlanStatusId}.${currentWeek.week}.${currentWeek.level}.${currentWeek.completedDays}"
                    trackingBase = "tp"
                } else {
                    trackingAction = ""
                }
            }
            "workout_creator" -> {
                trackingBase = "wc"
                // A 30-minute workout for legs and arms yields "wc.30min,legs,arms".
                trackingAction = if (workoutData is CreatorWorkoutData) {
                    val minutes = workoutData.workoutDuration.toMinutes()
                    val bodyPartsString = workoutData.bodyParts.joinToString(",")
                    "$minutes" + "min," + bodyPartsString
                } else ""
            }
            else -> {
                trackingAction = ""
            }
        }

        return trackingBase + "." + trackingAction
    }

}
