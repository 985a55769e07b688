/*
 * Converts a workout-rounds feature between its network model and its attributes form in both
 * directions, turning durations into milliseconds going out and back into durations coming in.
 * Each exercise in a round becomes a Set tagged with one of three type strings, and the reverse
 * direction reads that tag to rebuild the matching exercise subtype. Warmup and stretching are
 * optional and stay null in either direction when absent. Round and set order are kept as given.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.WorkoutRoundsFeatureAttributes
import com.dradatro.android.network.sport.activities.data.millisToDuration

/**
 * These tags are written by the toAttributesSet functions and read back in Round.toNetworkFeature,
 * so changing one string breaks the round trip for sets already stored with the old value.
 */
private const val SET_TYPE_DURATION_BASED_EXERCISE = "duration_based_workout_exercise"
private const val SET_TYPE_PAUSE = "pause"
private const val SET_TYPE_REPETITION_BASED_EXERCISE = "repetition_based_workout_exercise"

/**
 * The attributes nest the overall duration, rounds and subjective intensity under a Workout
 * object, while the network model holds them at the top level.
 */
fun NetworkWorkoutRoundsFeature.toAttributes(): WorkoutRoundsFeatureAttributes =
    WorkoutRoundsFeatureAttributes(
        completed = isCompleted,
        warmup = warmup?.let { warmup ->
            WorkoutRoundsFeatureAttributes.Warmup(
                duration = warmup.duration.toMillis()
            )
        },
        workout = WorkoutRoundsFeatureAttributes.Workout(
            duration = overallDuration.toMillis(),
            rounds = rounds.map { round ->
                WorkoutRoundsFeatureAttributes.Round(
                    sets = round.exercises.map { it.toAttributesSet() }
                )
            },
            subjectiveIntensity = subjectiveIntensity
        ),
        stretching = stretching?.let { stretching ->
            WorkoutRoundsFeatureAttributes.Stretching(
                duration = stretching.duration.toMillis()
            )
        }
    )

/**
 * Each branch's toAttributesSet call resolves, through the smart cast, to the subtype's own
 * extension rather than recursing here; as this when has no else, a new Exercise subtype must get
 * a branch for the code to compile.
 */
private fun NetworkWorkoutRoundsFeature.Exercise.toAttributesSet() =
    when (this) {
        is NetworkWorkoutRoundsFeature.Exercise.DurationBased -> toAttributesSet()
        is NetworkWorkoutRoundsFeature.Exercise.Pause -> toAttributesSet()
        is NetworkWorkoutRoundsFeature.Exercise.RepetitionBased -> toAttributesSet()
    }

private fun NetworkWorkoutRoundsFeature.Exercise.RepetitionBased.toAttributesSet() =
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
 * A pause set carries only its type and duration, leaving the target and exercise parameters at
 * their defaults.
 */
private fun NetworkWorkoutRoundsFeature.Exercise.Pause.toAttributesSet() =
    WorkoutRoundsFeatureAttributes.Set(
        type = SET_TYPE_PAUSE,
        duration = duration.toMillis()
    )

private fun NetworkWorkoutRoundsFeature.Exercise.DurationBased.toAttributesSet() =
    WorkoutRoundsFeatureAttributes.Set(
        type = SET_TYPE_DURATION_BASED_EXERCISE,
        duration = duration.toMillis(),
        targetDuration = targetDuration.toMillis(),
        exercise = WorkoutRoundsFeatureAttributes.Exercise(
            id = exercise.id,
            type = exercise.type
        )
    )

internal fun WorkoutRoundsFeatureAttributes.toNetworkFeature() =
    NetworkWorkoutRoundsFeature(
        isCompleted = completed,
        warmup = warmup?.let { warmup ->
            NetworkWorkoutRoundsFeature.Warmup(warmup.duration.millisToDuration())
        },
        stretching = stretching?.let { stretching ->
            NetworkWorkoutRoundsFeature.Stretching(stretching.duration.millisToDuration())
        },
        overallDuration = workout.duration.millisToDuration(),
        subjectiveIntensity = workout.subjectiveIntensity,
        rounds = workout.rounds.map { round ->
            round.toNetworkFeature()
        }
    )

// Sets of unknown type, or exercise sets without an exercise, are skipped.
private fun WorkoutRoundsFeatureAttributes.Round.toNetworkFeature() =
    NetworkWorkoutRoundsFeature.Round(
        exercises = sets.mapNotNull { set ->
            when (set.type) {
                // A missing targetRepetitions becomes 0, so a set that left it null comes back
                // with 0 when converted to attributes again.
                SET_TYPE_REPETITION_BASED_EXERCISE -> {
                    set.exercise?.let { exercise ->
                        NetworkWorkoutRoundsFeature.Exercise.RepetitionBased(
                            duration = set.duration.millisToDuration(),
                            targetRepetitions = set.targetRepetitions ?: 0,
                            exercise = NetworkWorkoutRoundsFeature.Exercise.ExerciseIdentifier(
                                id = exercise.id,
                                type = exercise.type
                            )
                        )
                    }
                }
                SET_TYPE_PAUSE -> {
                    NetworkWorkoutRoundsFeature.Exercise.Pause(
                        duration = set.duration.millisToDuration()
                    )
                }
                // Unlike the repetition case, targetDuration is required here: a null value throws
                // through the non-null assertion instead of the set being skipped.
                SET_TYPE_DURATION_BASED_EXERCISE -> {
                    set.exercise?.let { exercise ->
                        NetworkWorkoutRoundsFeature.Exercise.DurationBased(
                            duration = set.duration.millisToDuration(),
                            targetDuration = set.targetDuration!!.millisToDuration(),
                            exercise = NetworkWorkoutRoundsFeature.Exercise.ExerciseIdentifier(
                                id = exercise.id,
                                type = exercise.type
                            )
                        )
                    }
                }
                else -> null
            }
        }
    )
