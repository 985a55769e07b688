/*
 * Converts a session's data into what a photos view with an optional workout overlay needs.
 * toPhotosViewData is the entry point. It turns the workout data into WorkoutInformation through
 * toWorkoutInformation, which resolves the type string with toWorkoutType. It then asks
 * RtWorkoutMetaData for metadata and builds one overlay variant from it. Exercise rows for the
 * overlay come from toExercisePhotoDataList and images from toLocalImage. A missing id, an unknown
 * type or an unmatched metadata class leaves the overlay null, while the map URL and photos still
 * pass through.
 */
package com.dradatro.android.socialfeed.model.post

import android.content.Context
import com.dradatro.android.socialfeed.components.photos.FeedItemPhotosView
import com.dradatro.android.socialfeed.components.photos.FeedItemPhotosViewWorkoutOverlay
import com.dradatro.android.workoutmetadata.RtWorkoutMetaData
import com.dradatro.android.workoutmetadata.model.WorkoutInformation
import com.dradatro.android.workoutmetadata.model.WorkoutMetaData
import com.dradatro.android.workoutmetadata.model.WorkoutType
import com.dradatro.android.workoutmetadata.util.ImageBasedWorkoutMetaData

/**
 * Merges repeated entries of one exercise into a single row, kept in order of first appearance.
 * For example, the entries squat 10 reps, pause, squat 12 reps give one squat row with 22
 * repetitions.
 */
private fun List<Exercise>.toExercisePhotoDataList(): List<FeedItemPhotosViewWorkoutOverlay.Data.ExercisePhotoData> =
    this
        .distinctBy { it.id }
        // pauses are not shown as exercises
        .filter { it.id != "pause" }
        .map { exercise ->
            val relevantExercises = this.filter { it.id == exercise.id }
            // Missing repetitions or durations count as zero, so an exercise with none recorded
            // yields 0 rather than null.
            val repetitions = relevantExercises.sumOf { it.repetitions ?: 0 }
            val duration = relevantExercises.sumOf { it.duration ?: 0 }
            val exerciseName = RtWorkoutMetaData.getExerciseName(exercise.id.orEmpty())
            FeedItemPhotosViewWorkoutOverlay.Data.ExercisePhotoData(
                repetitions = repetitions,
                duration = duration,
                name = exerciseName,
            )
        }

/**
 * Maps each metadata image variant to the overlay variant of the same kind, keeping its resource
 * id or URL.
 */
fun ImageBasedWorkoutMetaData.ImageType.toLocalImage(): FeedItemPhotosViewWorkoutOverlay.Data.ImageType =
    when (this) {
        is ImageBasedWorkoutMetaData.ImageType.LocalImage -> FeedItemPhotosViewWorkoutOverlay.Data.ImageType.LocalImage(drawableResId)
        is ImageBasedWorkoutMetaData.ImageType.RemoteImage -> FeedItemPhotosViewWorkoutOverlay.Data.ImageType.RemoteImage(imageUrl)
    }

/**
 * Returns null when the workout id or type is missing or the type string is not recognised.
 */
internal fun WorkoutData.toWorkoutInformation(trainingPlanState: TrainingPlanState?): WorkoutInformation? {
    val workoutId = this.workoutId ?: return null
    val workoutTypeString = this.workoutType ?: return null
    val bodyParts = this.bodyParts ?: emptyList()
    val bodyPartInformation = bodyParts.map { WorkoutInformation.BodyPartInformation(it) }
    // Exercises without an id are dropped here, and only the remaining ones are counted, so a
    // standalone workout whose exercises all lack ids is treated as guided.
    val exerciseInformation = (this.exercises ?: emptyList()).mapNotNull { exercise ->
        val exerciseId = exercise.id ?: return@mapNotNull null
        WorkoutInformation.ExerciseInformation(exerciseId)
    }
    val numberOfExercises = exerciseInformation.size

    return when (workoutTypeString.toWorkoutType(numberOfExercises)) {
        // Without a training plan state, week and day default to 0 and the plan id to an empty
        // string instead of failing.
        WorkoutType.TRAINING_PLAN -> WorkoutInformation.TrainingPlanWorkoutInformation(
            week = trainingPlanState?.week ?: 0,
            day = trainingPlanState?.day ?: 0,
            workoutId = workoutId,
            trainingPlanId = trainingPlanState?.trainingPlanId ?: "",
            exercises = exerciseInformation,
        )

        // Only body parts are passed for this type; exercises are not.
        WorkoutType.WORKOUT_CREATOR -> WorkoutInformation.WorkoutCreatorWorkoutInformation(
            workoutId = workoutId,
            bodyParts = bodyPartInformation,
        )

        WorkoutType.STANDALONE_WORKOUT -> WorkoutInformation.StandaloneWorkoutInformation(workoutId, exerciseInformation)
        WorkoutType.SINGLE_EXERCISE -> WorkoutInformation.SingleExerciseWorkoutInformation(workoutId)
        WorkoutType.GUIDED_WORKOUT -> WorkoutInformation.GuidedWorkoutInformation(workoutId)
        null -> null
    }
}

private fun String.toWorkoutType(numberOfExercises: Int): WorkoutType? =
    when (this) {
        "training_plan" -> WorkoutType.TRAINING_PLAN
        "workout_creator" -> WorkoutType.WORKOUT_CREATOR
        "single_exercise" -> WorkoutType.SINGLE_EXERCISE
        // a standalone workout without exercises is a guided workout
        "standalone" -> if (numberOfExercises == 0) WorkoutType.GUIDED_WORKOUT else WorkoutType.STANDALONE_WORKOUT
        else -> null
    }

fun RunSession.toPhotosViewData(context: Context): FeedItemPhotosView.Data {
    val workoutOverlayData = workoutData?.let {
        it.toWorkoutInformation(currentTrainingPlanState)?.let { workoutInformation ->
            val workoutMetaData = RtWorkoutMetaData.createWorkoutMetaData(context, workoutInformation)
            // When the metadata reports a fallback name, the workout type is shown as the name
            // instead.
            val workoutName = if (workoutMetaData.isFallbackName) workoutMetaData.type else workoutMetaData.name
            when (workoutMetaData) {
                is WorkoutMetaData.TrainingPlanWorkoutMetaData -> {
                    FeedItemPhotosViewWorkoutOverlay.Data.TrainingPlanData(
                        name = workoutName,
                        image = workoutMetaData.image.toLocalImage(),
                        progress = workoutMetaData.progress,
                        exercises = it.exercises?.toExercisePhotoDataList() ?: emptyList(),
                    )
                }

                is WorkoutMetaData.StandaloneWorkoutMetaData -> {
                    FeedItemPhotosViewWorkoutOverlay.Data.StandaloneData(
                        name = workoutName,
                        image = workoutMetaData.image.toLocalImage(),
                        exercises = it.exercises?.toExercisePhotoDataList() ?: emptyList(),
                    )
                }

                is WorkoutMetaData.GuidedWorkoutMetaData -> {
                    FeedItemPhotosViewWorkoutOverlay.Data.GuidedData(
                        name = workoutName,
                        image = workoutMetaData.image.toLocalImage(),
                    )
                }

                is WorkoutMetaData.WorkoutCreatorWorkoutMetaData -> {
                    FeedItemPhotosViewWorkoutOverlay.Data.WorkoutCreatorData(
                        name = workoutName,
                        image = workoutMetaData.image.toLocalImage(),
                        bodyParts = workoutMetaData.bodyParts.map { FeedItemPhotosViewWorkoutOverlay.Data.BodyPartPhotoData(it.name) },
                    )
                }

                else -> null
            }
        }
    }
    // photos.count is not passed on. Each Photo is carried over with its size and url.
    return FeedItemPhotosView.Data(
        staticMapUrl = staticMapUrl,
        workoutOverlayData = workoutOverlayData,
        photos = photos.photos.map { Photo(width = it.width, height = it.height, url = it.url) },
    )
}
