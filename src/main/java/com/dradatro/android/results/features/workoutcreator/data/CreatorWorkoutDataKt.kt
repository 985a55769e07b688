/*
 * Converts a creator workout into a CustomWorkout, taking the id, owner guid, name and creation
 * time from the caller. It adds the workout's home suitability, computed duration, device language
 * and converted rounds, and fixes the remaining arguments to constants.
 */
@file:JvmName("CreatorWorkoutDataKt")

package com.dradatro.android.results.features.workoutcreator.data

import com.dradatro.android.results.domain.workout.CustomWorkout
import com.dradatro.android.results.features.workout.data.toWorkoutRounds
import java.util.Locale

/**
 * The workoutName parameter shadows the property, so the caller's name is stored, not the
 * generated default.
 */
fun CreatorWorkoutData.toCustomWorkout(
    userGuid: String,
    id: String,
    timeCreated: Long = System.currentTimeMillis(),
    workoutName: String,
): CustomWorkout {
    return CustomWorkout(
        id,
        1L,
        timeCreated,
        0L,
        null,
        false,
        true,
        false,
        workoutName,
        isAppropriateAtHome,
        workoutDuration,
        workoutDuration,
        Locale.getDefault().language,
        rounds.toWorkoutRounds(),
        userGuid,
        emptyList(),
        emptyList(),
    )
}
