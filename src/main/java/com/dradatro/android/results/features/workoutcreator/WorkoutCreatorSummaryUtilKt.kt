/*
 * Turns a count of seconds into a minutes-only string when it divides evenly by 60, and otherwise
 * into a minutes-and-seconds string.
 */
@file:JvmName("WorkoutCreatorSummaryUtilKt")

package com.dradatro.android.results.features.workoutcreator

import android.content.Context
import com.dradatro.android.results.lite.R

fun formatWorkoutDuration(totalDurationSeconds: Int, context: Context): String {
    val seconds = totalDurationSeconds % 60
    // For example, 120 gives the full-minutes text with 2, while 125 gives 2 and 5.
    return if (seconds == 0) {
        context.getString(
            R.string.workout_creator_detail_workout_duration_full_minutes,
            totalDurationSeconds / 60
        )
    } else {
        context.getString(
            R.string.workout_creator_detail_workout_duration_time,
            totalDurationSeconds / 60,
            seconds
        )
    }
}
