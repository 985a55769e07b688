/*
 * Describes a workout before its metadata is resolved. Because the class is sealed, the when in
 * createWorkoutMetaData must handle all five subtypes. Each subtype passes its own workoutId to
 * the base class.
 */
package com.dradatro.android.workoutmetadata.model

sealed class WorkoutInformation(open val workoutId: String) {

    data class ExerciseInformation(val id: String)
    data class BodyPartInformation(val key: String)

    data class StandaloneWorkoutInformation(
        override val workoutId: String,
        val exercises: List<ExerciseInformation>
    ) : WorkoutInformation(workoutId)

    /**
     * The workoutId doubles as the exercise id when the name is resolved.
     */
    data class SingleExerciseWorkoutInformation(
        override val workoutId: String
    ) : WorkoutInformation(workoutId)

    /**
     * trainingPlanId selects the displayed name and image, and week and day only fill the progress
     * string.
     */
    data class TrainingPlanWorkoutInformation(
        override val workoutId: String,
        val trainingPlanId: String,
        val week: Int,
        val day: Int,
        val exercises: List<ExerciseInformation>
    ) : WorkoutInformation(workoutId)

    data class GuidedWorkoutInformation(
        override val workoutId: String
    ) : WorkoutInformation(workoutId)

    data class WorkoutCreatorWorkoutInformation(
        override val workoutId: String,
        val bodyParts: List<BodyPartInformation>
    ) : WorkoutInformation(workoutId)

}
