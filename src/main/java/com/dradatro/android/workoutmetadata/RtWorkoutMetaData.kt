package com.dradatro.android.workoutmetadata

import android.content.Context
import com.dradatro.android.results.lite.R
import com.dradatro.android.workoutmetadata.data.WorkoutMetaDataData
import com.dradatro.android.workoutmetadata.model.WorkoutInformation
import com.dradatro.android.workoutmetadata.model.WorkoutMetaData
import com.dradatro.android.workoutmetadata.util.ImageBasedWorkoutMetaData

object RtWorkoutMetaData {

    /**
     * resolve the exercise name with the given [exerciseId].
     * If we have no entry in our exercise meta data table,
     * we return the fallback text.
     */
    fun getExerciseName(exerciseId: String): String {
        val exerciseNames = WorkoutMetaDataData.exerciseNames
        // Unknown ids all share the one fallback title from the exercise name table.
        return exerciseNames.titles[exerciseId] ?: exerciseNames.title
    }

    /**
     * create a [WorkoutMetaData] object form the given [WorkoutInformation].
     */
    fun createWorkoutMetaData(
        context: Context,
        workoutInformation: WorkoutInformation
    ): WorkoutMetaData = when (workoutInformation) {
        is WorkoutInformation.TrainingPlanWorkoutInformation -> {
            // Training plan metadata is keyed by trainingPlanId, not workoutId, so every workout
            // of one plan shares a title and image.
            val outputEntry = WorkoutMetaDataData.trainingPlanMetaData.resolveOutputEntry(
                context,
                workoutInformation.trainingPlanId
            )
            WorkoutMetaData.TrainingPlanWorkoutMetaData(
                workoutId = workoutInformation.workoutId,
                workoutTypeTitle = context.getString(R.string.workout_meta_data_workout_training_plan),
                title = outputEntry.title,
                usesFallback = outputEntry.usesFallback,
                image = outputEntry.image,
                subTitle = context.getString(
                    R.string.workout_meta_data_training_plan_progress,
                    workoutInformation.week,
                    workoutInformation.day
                ),
                exercises = workoutInformation.exercises.map {
                    WorkoutMetaData.ExerciseMetaData(
                        id = it.id,
                        title = getExerciseName(it.id)
                    )
                }
            )
        }

        is WorkoutInformation.GuidedWorkoutInformation -> {
            // Guided and standalone workouts read the same table keyed by workoutId.
            val outputEntry = WorkoutMetaDataData.workoutMetaData.resolveOutputEntry(
                context,
                workoutInformation.workoutId
            )
            WorkoutMetaData.GuidedWorkoutMetaData(
                workoutId = workoutInformation.workoutId,
                workoutTypeTitle = context.getString(R.string.workout_meta_data_workout_guided_workout),
                title = outputEntry.title,
                usesFallback = outputEntry.usesFallback,
                image = outputEntry.image
            )
        }

        is WorkoutInformation.SingleExerciseWorkoutInformation -> {
            val resolvedName = getExerciseName(workoutInformation.workoutId)
            WorkoutMetaData.SingleExerciseWorkoutMetaData(
                workoutId = workoutInformation.workoutId,
                workoutTypeTitle = context.getString(R.string.workout_meta_data_workout_single_exercise),
                title = resolvedName,
                usesFallback = resolvedName == WorkoutMetaDataData.exerciseNames.title
            )
        }

        is WorkoutInformation.StandaloneWorkoutInformation -> {
            val outputEntry = WorkoutMetaDataData.workoutMetaData.resolveOutputEntry(
                context,
                workoutInformation.workoutId
            )
            WorkoutMetaData.StandaloneWorkoutMetaData(
                workoutId = workoutInformation.workoutId,
                workoutTypeTitle = context.getString(R.string.workout_meta_data_workout_standalone_workout),
                title = outputEntry.title,
                usesFallback = outputEntry.usesFallback,
                image = ImageBasedWorkoutMetaData.ImageType.LocalImage(R.drawable.img_standalone_workout_background),
                exercises = workoutInformation.exercises.map {
                    WorkoutMetaData.ExerciseMetaData(
                        id = it.id,
                        title = getExerciseName(it.id)
                    )
                }
            )
        }

        is WorkoutInformation.WorkoutCreatorWorkoutInformation -> WorkoutMetaData.WorkoutCreatorWorkoutMetaData(
            workoutId = workoutInformation.workoutId,
            workoutTypeTitle = context.getString(R.string.workout_meta_data_workout_workout_creator),
            title = context.resources.getString(R.string.workout_meta_data_workout_workout_creator),
            image = ImageBasedWorkoutMetaData.ImageType.LocalImage(R.drawable.img_workout_creator_background),
            bodyParts = workoutInformation.bodyParts.mapNotNull {
                val bodyPartName =
                    WorkoutMetaDataData.bodyPartLabels[it.key]?.let {
                        context.resources.getString(it)
                    }
                if (bodyPartName != null) {
                    WorkoutMetaData.BodyPartsMetaData(
                        name = it.key,
                        title = bodyPartName
                    )
                } else {
                    null
                }
            }
        )

    }

}
