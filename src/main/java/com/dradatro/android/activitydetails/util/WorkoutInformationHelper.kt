/*
 * Builds a WorkoutInformation variant from activity details, and reads a display title and
 * subtitle from WorkoutMetaData. createWorkoutInformation picks the variant from two things:
 * whether a rounds feature is present, and the workout type string. For the standalone and
 * training plan variants it calls buildExerciseInformation, which flattens the rounds into
 * exercise entries. The title and subtitle functions switch on the same metadata variants, so a
 * type shown as the title is never repeated as the subtitle.
 */
package com.dradatro.android.activitydetails.util

import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.WorkoutExercise
import com.dradatro.android.activitydetails.core.WorkoutRoundsFeature
import com.dradatro.android.workoutmetadata.model.WorkoutInformation
import com.dradatro.android.workoutmetadata.model.WorkoutMetaData

/**
 * Returns null only when there is no rounds feature and the type is not "video_workout".
 */
fun ActivityDetailsData.createWorkoutInformation(): WorkoutInformation? {
    val workoutRoundsFeature = this.workoutRoundsFeature
    val workoutFeature = this.workoutFeature
    return when {
        // With a rounds feature present, a "video_workout" type falls into the else branch below
        // and becomes plan or creator information, never guided.
        workoutRoundsFeature != null -> when {
            // Comparing against a non-null literal proves workoutFeature is non-null, so the
            // branch can read workoutId without a null check.
            workoutFeature?.workoutType == "workout" -> WorkoutInformation.StandaloneWorkoutInformation(
                workoutFeature.workoutId,
                workoutRoundsFeature.buildExerciseInformation()
            )
            workoutFeature?.workoutType == "exercise" -> WorkoutInformation.SingleExerciseWorkoutInformation(
                workoutFeature.workoutId
            )

            else -> {
                // The plan branch is taken when the type is missing or is any string other than
                // "workout" or "exercise".
                val planFeature = workoutTrainingPlanStatusFeature
                if (planFeature != null) {
                    val dayOfWeek = planFeature.numberOfWorkoutInCurrentWeek
                    val week = planFeature.numberOfCurrentWeek
                    val trainingPlanId = planFeature.trainingPlanId
                    val exerciseInformation = workoutRoundsFeature.buildExerciseInformation()
                    // The plan id goes into workoutId.
                    WorkoutInformation.TrainingPlanWorkoutInformation(
                        week = week,
                        day = dayOfWeek,
                        workoutId = trainingPlanId,
                        trainingPlanId = trainingPlanId,
                        exercises = exerciseInformation
                    )
                } else {
                    // The creator variant always gets the same fixed id and no body parts,
                    // whatever the rounds contain.
                    WorkoutInformation.WorkoutCreatorWorkoutInformation(
                        workoutId = "workout_creator",
                        bodyParts = emptyList()
                    )
                }
            }
        }
        // Without a rounds feature, only a video workout yields guided workout information
        workoutFeature?.workoutType == "video_workout" -> WorkoutInformation.GuidedWorkoutInformation(
            workoutId = workoutFeature.workoutId
        )
        else -> null
    }
}

/**
 * Keeps round order and set order, drops pauses, and keeps duplicates. For example, rounds [A,
 * Pause, B] and [A] give entries A, B, A.
 */
fun WorkoutRoundsFeature.buildExerciseInformation(): ArrayList<WorkoutInformation.ExerciseInformation> =
    workout.rounds
        .flatMap { workoutRound ->
            workoutRound.sets.map { workoutExercise ->
                when (workoutExercise) {
                    is WorkoutExercise.RepetitionBasedExercise -> workoutExercise.exerciseId
                    is WorkoutExercise.DurationBasedExercise -> workoutExercise.exerciseId
                    is WorkoutExercise.Pause -> null
                }
            }
        }.filterNotNull().map { exerciseId ->
            WorkoutInformation.ExerciseInformation(exerciseId)
        }
        .let { ArrayList(it) }

/**
 * Single-exercise and standalone metadata show the type instead of the name when the name is only
 * a fallback.
 */
fun WorkoutMetaData.getWorkoutTitle() =
    when (this) {
        is WorkoutMetaData.GuidedWorkoutMetaData,
        is WorkoutMetaData.WorkoutCreatorWorkoutMetaData -> this.type
        is WorkoutMetaData.SingleExerciseWorkoutMetaData,
        is WorkoutMetaData.StandaloneWorkoutMetaData -> if (this.isFallbackName) this.type else this.name
        is WorkoutMetaData.TrainingPlanWorkoutMetaData -> this.name
    }

/**
 * A TrainingPlan subtitle is its progress; a fallback name gives no subtitle because the type is
 * already the title.
 */
fun WorkoutMetaData.getWorkoutSubtitle() =
    when (this) {
        is WorkoutMetaData.GuidedWorkoutMetaData,
        is WorkoutMetaData.WorkoutCreatorWorkoutMetaData -> null
        is WorkoutMetaData.SingleExerciseWorkoutMetaData,
        is WorkoutMetaData.StandaloneWorkoutMetaData -> if (this.isFallbackName) null else this.type
        is WorkoutMetaData.TrainingPlanWorkoutMetaData -> this.progress
    }
