/*
 * Holds one row of the workout history list and builds it from a raw query cursor.
 * fromRawQueryCursor reads the session columns, then chooses a title and an optional training plan
 * name by the row's type. The exercise, workout and plan names come from repository lookups, which
 * is why the builder suspends. getIcon maps the same type strings to drawables, with a fallback
 * for any other type.
 */
package com.dradatro.android.results.features.history

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import androidx.core.content.ContextCompat
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.BookmarkedPlanIdAdapter
import com.dradatro.android.results.features.trainingplan.db.tables.TrainingPlan
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.ResultsFormatter

data class HistoryItemData(val id: Long, val type: String, val trainingWeek: Int, val title: String, val hasPhoto: Boolean, val duration: Long, val calories: Int, val timestamp: Long, val trainingPlanStatusId: String?, val trainingPlanName: String?) {

    /**
     * Any type outside the five listed values gets the body icon, including the empty string
     * stored for a missing type.
     */
    fun getIcon(context: Context): Drawable? {
        return when {
            type == "standalone" -> ContextCompat.getDrawable(context, R.drawable.dumbbell_32)
            type == "training_plan" -> ContextCompat.getDrawable(context, R.drawable.clip_board_checkmark_32)
            type == "custom_workout" -> ContextCompat.getDrawable(context, R.drawable.clock_32)
            type == "single_exercise" -> ContextCompat.getDrawable(context, R.drawable.muscle_32)
            type == "workout_creator" -> ContextCompat.getDrawable(context, R.drawable.clip_board_32)
            else -> ContextCompat.getDrawable(context, R.drawable.body_32)
        }
    }

    companion object {

        /**
         * Both maps are keyed by the session _id and either may be null; the counts and durations
         * in them are used only for exercise-titled rows.
         */
        suspend fun fromRawQueryCursor(context: Context, cursor: Cursor, sessionExercisesIdMap: SparseIntArray?, sessionDurationIdMap: SparseIntArray?): HistoryItemData {
            val type = cursor.getString(cursor.getColumnIndex("type"))
            val id = cursor.getInt(cursor.getColumnIndex("_id")).toLong()
            // Any positive stored value counts as having a photo.
            val hasPhoto = cursor.getInt(cursor.getColumnIndex("hasPhoto")) > 0
            val duration = cursor.getInt(cursor.getColumnIndex("workoutDuration")).toLong()
            val calories = cursor.getInt(cursor.getColumnIndex("calories"))
            val timestamp = cursor.getLong(cursor.getColumnIndex("startTimestamp"))
            val trainingPlanStatusId = cursor.getString(cursor.getColumnIndex("trainingPlanStatusId"))
            // The week is read for every row and kept as trainingWeek, whatever the type.
            val trainingPlanWeek = cursor.getInt(cursor.getColumnIndex("trainingPlanWeek"))
            val trainingPlanDay = cursor.getInt(cursor.getColumnIndex("trainingPlanDay"))
            val genericId = cursor.getString(cursor.getColumnIndex("genericId"))
            var title = cursor.getString(cursor.getColumnIndex("workout_name"))
            var trainingPlanName: String? = null
            val sessionId = cursor.getInt(cursor.getColumnIndex("_id"))

            // SparseIntArray.get already yields 0 for an absent key, so the elvis only covers a
            // null map.
            val finalSessionExercises = sessionExercisesIdMap?.get(sessionId) ?: 0
            val finalSessionDuration = sessionDurationIdMap?.get(sessionId) ?: 0

            // Every other type (single exercises, unknown or missing types) is titled by its exercise
            if (type != "standalone" && type != "training_plan" && type != "custom_workout" && type != "workout_creator") {
                // A nonzero duration wins over the exercise count. A duration entry is formatted
                // as time, while with no duration an exercise count of 12 gives a title of "12"
                // followed by the exercise name.
                val step0 = if (finalSessionDuration > 0) {
                    ResultsFormatter.formatSeconds(finalSessionDuration, context)
                } else {
                    finalSessionExercises.toString()
                }
                // The fallback name is used both when genericId is null and when the repository
                // finds no exercise for it.
                val step1 = if (genericId != null) {
                    Locator.exerciseLocator.exerciseRepo.fetchExercise(genericId)?.name ?: context.getString(R.string.unknown_exercise_fallback_name)
                } else context.getString(R.string.unknown_exercise_fallback_name)

                title = "$step0 $step1"

            } else {
                when (type) {
                    "standalone" -> {
                        // A standalone row with a null genericId throws here. Ids starting with
                        // tp_ are parsed as bookmarked plan ids, and an id that fails to parse
                        // leaves trainingPlanName null.
                        if (genericId!!.startsWith("tp_")) {
                            val bookmarkedPlan = BookmarkedPlanIdAdapter.parseTrainingPlanId(genericId)
                            if (bookmarkedPlan != null) {
                                trainingPlanName = TrainingPlan.Row.getTrainingPlanName(context, bookmarkedPlan.week, bookmarkedPlan.tpId)
                            }
                        }
                        // A stored workout_name is kept. The workout is looked up only when that
                        // name is null, and a missing workout falls back to the standalone title.
                        if (title == null) {
                            val workout = Locator.workoutLocator.allWorkoutRepo.getWorkoutById(genericId!!)
                            title = workout?.name ?: context.getString(R.string.standalone_workouts_fallback_title)
                        }
                    }
                    "training_plan" -> {
                        // Training plan titles ignore workout_name. They are built from the week
                        // and day, so week 2 and day 3 are passed as 2 and 3 to the format string.
                        trainingPlanName = TrainingPlan.Row.getTrainingPlanName(context, trainingPlanWeek, genericId!!)
                        title = context.getString(R.string.history_item_title_trainingplan, trainingPlanWeek, trainingPlanDay)
                    }
                    else -> {
                        // Both custom_workout and workout_creator rows land here, and a null
                        // workout_name becomes the workout creator string for either.
                        if (title == null) {
                            title = context.getString(R.string.workout_creator)
                        }
                    }
                }
            }
            // A null type is stored as an empty string; such rows took the exercise title branch
            // above.
            return HistoryItemData(id, type ?: "", trainingPlanWeek, title, hasPhoto, duration, calories, timestamp, trainingPlanStatusId, trainingPlanName)
        }
    }
}
