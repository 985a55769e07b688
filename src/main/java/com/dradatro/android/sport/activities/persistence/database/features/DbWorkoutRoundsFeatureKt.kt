/*
 * Converts workout-rounds data between the database and domain classes in both directions, going
 * from feature to workout to rounds to exercise sets. A null warmup or stretching stays null on
 * either side. Reading drops sets stored as DbUnknown, so a read-then-write cycle loses them.
 */
@file:JvmName("DbWorkoutRoundsFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.ExerciseItem
import com.dradatro.android.sport.activities.domain.features.Workout
import com.dradatro.android.sport.activities.domain.features.WorkoutRound
import com.dradatro.android.sport.activities.domain.features.WorkoutRoundsFeature

fun DbWorkoutRoundsFeature.toDomain() = WorkoutRoundsFeature(
    isCompleted = isCompleted,
    warmup = warmup?.let { WorkoutRoundsFeature.Warmup(it.duration) },
    workout = workout.toDomain(),
    stretching = stretching?.let { WorkoutRoundsFeature.Stretching(it.duration) }
)

fun WorkoutRoundsFeature.toLocal() = DbWorkoutRoundsFeature(
    isCompleted = isCompleted,
    warmup = warmup?.let { DbWorkoutRoundsFeature.DbWarmup(it.duration) },
    workout = workout.toLocal(),
    stretching = stretching?.let { DbWorkoutRoundsFeature.DbStretching(it.duration) }
)

/**
 * Round order is kept, and the total workout duration is copied unchanged.
 */
fun DbWorkout.toDomain() = Workout(
    rounds = rounds.map { it.toDomain() },
    duration = duration
)

fun Workout.toLocal() = DbWorkout(
    rounds = rounds.map { it.toLocal() },
    duration = duration
)

fun DbWorkoutRound.toDomain() = WorkoutRound(
    sets = sets.mapNotNull { it.toDomain() }
)

/**
 * Plain map is enough here because ExerciseItem.toLocal never returns null.
 */
fun WorkoutRound.toLocal() = DbWorkoutRound(
    sets = sets.map { it.toLocal() }
)

/**
 * The result type is nullable because the DbUnknown branch yields null, so callers must filter or
 * handle it. Each exercise identifier is rebuilt as a domain ExerciseIdentifier from the same id
 * and type.
 */
fun DbExerciseItem.toDomain() = when (this) {
    is DbExerciseItem.DbDurationBasedExercise ->
        ExerciseItem.DurationBasedExercise(
            duration = duration,
            targetDuration = targetDuration,
            exercise = ExerciseItem.ExerciseIdentifier(
                id = exercise.id,
                type = exercise.type
            )
        )
    is DbExerciseItem.DbPause -> ExerciseItem.Pause(
        duration = duration
    )
    is DbExerciseItem.DbRepetitionBasedExercise ->
        ExerciseItem.RepetitionBasedExercise(
            duration = duration,
            targetRepetitions = targetRepetitions,
            exercise = ExerciseItem.ExerciseIdentifier(
                id = exercise.id,
                type = exercise.type
            )
        )
    is DbExerciseItem.DbUnknown -> null
}

/**
 * There is no unknown branch. The when covers the three domain kinds with no else, so any new
 * ExerciseItem subtype needs a branch here before this compiles.
 */
fun ExerciseItem.toLocal() = when (this) {
    is ExerciseItem.DurationBasedExercise ->
        DbExerciseItem.DbDurationBasedExercise(
            duration = duration,
            targetDuration = targetDuration,
            exercise = DbExerciseItem.ExerciseIdentifier(
                id = exercise.id,
                type = exercise.type
            )
        )
    is ExerciseItem.Pause -> DbExerciseItem.DbPause(
        duration = duration
    )
    is ExerciseItem.RepetitionBasedExercise ->
        DbExerciseItem.DbRepetitionBasedExercise(
            duration = duration,
            targetRepetitions = targetRepetitions,
            exercise = DbExerciseItem.ExerciseIdentifier(
                id = exercise.id,
                type = exercise.type
            )
        )
}
