/*
 * Converts workout-rounds data between the network attributes model and the domain model in both
 * directions. Reading maps each set by its type string and drops sets it cannot represent. Writing
 * picks the type string from the ExerciseItem subtype, so the shared constants keep both
 * directions consistent. Durations are written with java.time's toMillis. Dropped sets are not
 * restored, so a read followed by a write can yield fewer sets than the source.
 */
@file:JvmName("WorkoutRoundsFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutRoundsFeatureAttributes
import com.dradatro.android.sport.activities.network.mapper.toDuration

/**
 * These set type strings are used both when reading and when writing; a set whose type matches
 * none of them is dropped on read.
 */
private const val SET_TYPE_DURATION_BASED_EXERCISE = "duration_based_workout_exercise"
private const val SET_TYPE_REPETITION_BASED_EXERCISE = "repetition_based_workout_exercise"
private const val SET_TYPE_PAUSE = "pause"

internal fun WorkoutRoundsFeatureAttributes.toDomain() =
    WorkoutRoundsFeature(
        isCompleted = completed,
        warmup = warmup?.let { WorkoutRoundsFeature.Warmup(duration = it.duration.toDuration()) },
        stretching = stretching?.let { WorkoutRoundsFeature.Stretching(duration = it.duration.toDuration()) },
        workout = Workout(duration = workout.duration.toDuration(), rounds = workout.rounds.map { it.toDomain() })
    )

/**
 * Example: the sets [pause, an unrecognised type, a duration-based set with no exercise] give a
 * round holding only the Pause; kept sets stay in source order.
 */
private fun WorkoutRoundsFeatureAttributes.Round.toDomain(): WorkoutRound {
    // Sets of unknown type, or exercise sets without an exercise, are skipped
    val exerciseItems = sets.mapNotNull { set ->
        when (set.type) {
            SET_TYPE_DURATION_BASED_EXERCISE -> {
                if (set.exercise != null) {
                    ExerciseItem.DurationBasedExercise(
                        duration = set.duration.toDuration(),
                        targetDuration = set.targetDuration!!.toDuration(),
                        exercise = ExerciseItem.ExerciseIdentifier(id = set.exercise.id, type = set.exercise.type)
                    )
                } else {
                    null
                }
            }
            SET_TYPE_REPETITION_BASED_EXERCISE -> {
                if (set.exercise != null) {
                    // A missing repetition target becomes 0, which toAttributes later writes back
                    // as an explicit 0.
                    ExerciseItem.RepetitionBasedExercise(
                        duration = set.duration.toDuration(),
                        targetRepetitions = set.targetRepetitions ?: 0,
                        exercise = ExerciseItem.ExerciseIdentifier(id = set.exercise.id, type = set.exercise.type)
                    )
                } else {
                    null
                }
            }
            // Pauses need no exercise, so they are always kept.
            SET_TYPE_PAUSE -> {
                ExerciseItem.Pause(duration = set.duration.toDuration())
            }
            else -> null
        }
    }
    return WorkoutRound(sets = exerciseItems)
}

// region to Attributes
fun WorkoutRoundsFeature.toAttributes(): WorkoutRoundsFeatureAttributes {
    // Warmup and stretching stay null when absent; the workout is always written, with each
    // round's sets mapped in order.
    return WorkoutRoundsFeatureAttributes(
        completed = isCompleted,
        warmup = warmup?.let { WorkoutRoundsFeatureAttributes.Warmup(duration = it.duration.toMillis()) },
        stretching = stretching?.let { WorkoutRoundsFeatureAttributes.Stretching(duration = it.duration.toMillis()) },
        workout = WorkoutRoundsFeatureAttributes.Workout(
            duration = workout.duration.toMillis(),
            rounds = workout.rounds.map { workoutRound ->
                WorkoutRoundsFeatureAttributes.Round(
                    sets = workoutRound.sets.map { it.toAttributesSet() }
                )
            }
        )
    )
}

/**
 * This when has no else branch, so a new ExerciseItem subtype needs a branch here before the code
 * compiles.
 */
private fun ExerciseItem.toAttributesSet() = when (this) {
    is ExerciseItem.DurationBasedExercise -> toAttributesSet()
    is ExerciseItem.Pause -> toAttributesSet()
    is ExerciseItem.RepetitionBasedExercise -> toAttributesSet()
}

private fun ExerciseItem.DurationBasedExercise.toAttributesSet() =
    WorkoutRoundsFeatureAttributes.Set(
        type = SET_TYPE_DURATION_BASED_EXERCISE,
        duration = duration.toMillis(),
        targetDuration = targetDuration.toMillis(),
        exercise = WorkoutRoundsFeatureAttributes.Exercise(
            id = exercise.id,
            type = exercise.type
        )
    )

private fun ExerciseItem.RepetitionBasedExercise.toAttributesSet() =
    WorkoutRoundsFeatureAttributes.Set(
        type = SET_TYPE_REPETITION_BASED_EXERCISE,
        duration = duration.toMillis(),
        targetRepetitions = targetRepetitions,
        exercise = WorkoutRoundsFeatureAttributes.Exercise(
            id = exercise.id,
            type = exercise.type
        )
    )

/**
 * Pause sets set only type and duration; the other Set fields keep the constructor's defaults.
 */
private fun ExerciseItem.Pause.toAttributesSet() =
    WorkoutRoundsFeatureAttributes.Set(
        type = SET_TYPE_PAUSE,
        duration = duration.toMillis()
    )
// endregion
