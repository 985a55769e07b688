/*
 * Maps a rounds-based workout between domain and stored types by walking down the tree from
 * feature to workout to rounds to exercise items, each level mapping its children with the level
 * below. Durations and flags are copied as they are, subjective intensity passes through a name
 * conversion, and exercise identifiers are rebuilt as id and type pairs. The stored item type has
 * an unknown case with no domain match, so reading a round back can give fewer items than were
 * written.
 */
@file:JvmName("DbWorkoutRoundsFeatureKt")

package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.ExerciseItem
import com.dradatro.android.sport.activities.domain.features.Workout
import com.dradatro.android.sport.activities.domain.features.WorkoutRound
import com.dradatro.android.sport.activities.domain.features.WorkoutRoundsFeature
import com.dradatro.android.sport.activities.domain.features.toSubjectiveIntensity
import com.dradatro.android.sport.activities.domain.features.toSubjectiveIntensityName

/**
 * A null warmup or stretching stays null; a present one keeps only its duration.
 */
fun WorkoutRoundsFeature.toLocal() = DbWorkoutRoundsFeature(
    isCompleted = isCompleted,
    warmup = warmup?.run { DbWorkoutRoundsFeature.DbWarmup(duration) },
    workout = workout.toLocal(),
    stretching = stretching?.run { DbWorkoutRoundsFeature.DbStretching(duration) }
)

/**
 * Intensity is stored by its name, and a null intensity stays null.
 */
fun Workout.toLocal() = DbWorkout(
    duration = duration,
    rounds = rounds.map { it.toLocal() } ,
    subjectiveIntensity = subjectiveIntensity?.toSubjectiveIntensityName()
)

/**
 * Reverses Workout.toLocal, turning the stored intensity name back into the domain value.
 */
fun DbWorkout.toDomain() = Workout(
    duration = duration,
    rounds = rounds.map { it.toDomain() } ,
    subjectiveIntensity = subjectiveIntensity?.toSubjectiveIntensity()
)


fun WorkoutRound.toLocal() = DbWorkoutRound(
        sets = sets.map { it.toLocal() }
)

// Unknown stored exercise items are dropped.
fun DbWorkoutRound.toDomain() = WorkoutRound(
        sets = sets.mapNotNull { it.toDomain() }
)

/**
 * Each domain item kind maps to its stored counterpart; a pause keeps only its duration.
 */
fun ExerciseItem.toLocal() = when (this) {
    is ExerciseItem.DurationBasedExercise -> DbExerciseItem.DbDurationBasedExercise(
            duration,
            targetDuration,
            DbExerciseItem.ExerciseIdentifier(
                    exercise.id,
                    exercise.type
            )
    )
    is ExerciseItem.RepetitionBasedExercise -> DbExerciseItem.DbRepetitionBasedExercise(
            duration,
            targetRepetitions,
            DbExerciseItem.ExerciseIdentifier(
                    exercise.id,
                    exercise.type
            )
    )
    is ExerciseItem.Pause -> DbExerciseItem.DbPause(duration)
}

fun DbExerciseItem.toDomain(): ExerciseItem? =
    when (this) {
        is DbExerciseItem.DbDurationBasedExercise -> ExerciseItem.DurationBasedExercise(
                duration,
                targetDuration,
                ExerciseItem.ExerciseIdentifier(exercise.id, exercise.type)
        )
        is DbExerciseItem.DbRepetitionBasedExercise -> ExerciseItem.RepetitionBasedExercise(
                duration,
                targetRepetitions,
                ExerciseItem.ExerciseIdentifier(exercise.id, exercise.type)
        )
        is DbExerciseItem.DbPause -> ExerciseItem.Pause(duration)
        is DbExerciseItem.DbUnknown -> null
    }
