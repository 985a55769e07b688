/*
 * Builds display metadata for a workout from a WorkoutInformation value. The when branches on the
 * sealed subtype. Each branch reads a localized type label from the Context. Most branches look up
 * a name and image in a WorkoutMetaDataData table through resolveOutputEntry, keyed by the workout
 * id or, for training plans, by the plan id. Exercise names go through getExerciseName, which
 * falls back to the exercise table's title. The workout creator branch uses fixed resources
 * instead, and keeps only body parts that have a label.
 */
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
        // An id missing from metaData yields exerciseNames.title, the same text for every unknown
        // id, so callers cannot tell from the name alone which id failed.
        return exerciseNames.metaData[exerciseId] ?: exerciseNames.title
    }

    /**
     * create a [WorkoutMetaData] object form the given [WorkoutInformation].
     */
    fun createWorkoutMetaData(
        context: Context,
        workoutInformation: WorkoutInformation
    ): WorkoutMetaData = when (workoutInformation) {
        is WorkoutInformation.TrainingPlanWorkoutInformation -> {
            // Keyed by trainingPlanId rather than workoutId, so the name and image describe the
            // plan, while the returned id stays the workout id.
            val outputEntry = WorkoutMetaDataData.trainingPlanMetaData.resolveOutputEntry(
                context,
                workoutInformation.trainingPlanId
            )
            WorkoutMetaData.TrainingPlanWorkoutMetaData(
                id = workoutInformation.workoutId,
                type = context.getString(R.string.workout_meta_data_workout_training_plan),
                name = outputEntry.name,
                isFallbackName = outputEntry.isFallbackText,
                image = outputEntry.image,
                progress = context.getString(
                    R.string.workout_meta_data_training_plan_progress,
                    workoutInformation.week,
                    workoutInformation.day
                ),
                exercises = workoutInformation.exercises.map {
                    // Each exercise is resolved on its own, keeping list order and duplicates. An
                    // unknown id gets the fallback title rather than being dropped.
                    WorkoutMetaData.ExerciseMetaData(
                        id = it.id,
                        name = getExerciseName(it.id)
                    )
                }
            )
        }

        is WorkoutInformation.GuidedWorkoutInformation -> {
            val outputEntry = WorkoutMetaDataData.workoutMetaData.resolveOutputEntry(
                context,
                workoutInformation.workoutId
            )
            WorkoutMetaData.GuidedWorkoutMetaData(
                id = workoutInformation.workoutId,
                type = context.getString(R.string.workout_meta_data_workout_guided_workout),
                name = outputEntry.name,
                isFallbackName = outputEntry.isFallbackText,
                image = outputEntry.image
            )
        }

        is WorkoutInformation.SingleExerciseWorkoutInformation -> {
            // The workout id is used directly as the exercise id for the name lookup.
            val resolvedName = getExerciseName(workoutInformation.workoutId)
            // isFallbackName is derived by comparing strings: a name equal to exerciseNames.title
            // is flagged true whether or not the id was found.
            WorkoutMetaData.SingleExerciseWorkoutMetaData(
                id = workoutInformation.workoutId,
                type = context.getString(R.string.workout_meta_data_workout_single_exercise),
                name = resolvedName,
                isFallbackName = resolvedName == WorkoutMetaDataData.exerciseNames.title
            )
        }

        is WorkoutInformation.StandaloneWorkoutInformation -> {
            val outputEntry = WorkoutMetaDataData.workoutMetaData.resolveOutputEntry(
                context,
                workoutInformation.workoutId
            )
            // The resolved name is used, but the resolved image is ignored in favour of a fixed
            // local drawable.
            WorkoutMetaData.StandaloneWorkoutMetaData(
                id = workoutInformation.workoutId,
                type = context.getString(R.string.workout_meta_data_workout_standalone_workout),
                name = outputEntry.name,
                isFallbackName = outputEntry.isFallbackText,
                image = ImageBasedWorkoutMetaData.ImageType.LocalImage(R.drawable.img_standalone_workout_background),
                exercises = workoutInformation.exercises.map {
                    WorkoutMetaData.ExerciseMetaData(
                        id = it.id,
                        name = getExerciseName(it.id)
                    )
                }
            )
        }

        is WorkoutInformation.WorkoutCreatorWorkoutInformation -> WorkoutMetaData.WorkoutCreatorWorkoutMetaData(
            id = workoutInformation.workoutId,
            type = context.getString(R.string.workout_meta_data_workout_workout_creator),
            name = context.resources.getString(R.string.workout_meta_data_workout_workout_creator),
            image = ImageBasedWorkoutMetaData.ImageType.LocalImage(R.drawable.img_workout_creator_background),
            bodyParts = workoutInformation.bodyParts.mapNotNull {
                // bodyPartLabels maps a key to a string resource id, and the inner it is that
                // resource id, not the body part. Example: keys [a, b] with only a labelled give
                // one BodyPartsMetaData, for a.
                val bodyPartName =
                    WorkoutMetaDataData.bodyPartLabels[it.key]?.let {
                        context.resources.getString(it)
                    }
                if (bodyPartName != null) {
                    WorkoutMetaData.BodyPartsMetaData(
                        key = it.key,
                        name = bodyPartName
                    )
                } else {
                    null
                }
            }
        )

    }

}
