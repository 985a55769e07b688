/*
 * Models the display data for one workout as a sealed set of five variants. Each variant carries
 * an id, a type string, an icon drawable, a name and a fallback-name flag, and callers can branch
 * on them exhaustively with `when`. The variants differ in the image they accept and in their
 * extra lists of exercises or body parts.
 */
package com.dradatro.android.workoutmetadata.model

import androidx.annotation.DrawableRes
import com.dradatro.android.results.lite.R
import com.dradatro.android.workoutmetadata.util.ImageBasedWorkoutMetaData

/**
 * Subclasses override these open properties and also pass the same values up, so a read through
 * the base type returns the subclass value.
 */
sealed class WorkoutMetaData(
    open val type: String,
    @DrawableRes open val typeIconResId: Int,
    open val name: String,
    open val isFallbackName: Boolean,
    open val image: ImageBasedWorkoutMetaData.ImageType? = null
) {

    /**
     * This variant does not override `image`, so it reads as the base default of null. It is the
     * only variant without an image.
     */
    data class SingleExerciseWorkoutMetaData(
        val id: String,
        override val type: String,
        override val typeIconResId: Int = R.drawable.body_32,
        override val name: String,
        override val isFallbackName: Boolean
    ) :
        WorkoutMetaData(type, typeIconResId, name, isFallbackName)

    /**
     * Only a `LocalImage` is accepted here, unlike the guided and training-plan variants, which
     * take any `ImageType`.
     */
    data class StandaloneWorkoutMetaData(
        val id: String,
        override val type: String,
        override val typeIconResId: Int = R.drawable.clip_board_32,
        override val name: String,
        override val isFallbackName: Boolean,
        override val image: ImageBasedWorkoutMetaData.ImageType.LocalImage,
        val exercises: List<ExerciseMetaData>
    ) : WorkoutMetaData(type, typeIconResId, name, isFallbackName, image)

    data class GuidedWorkoutMetaData(
        val id: String,
        override val type: String,
        override val typeIconResId: Int = R.drawable.clip_board_32,
        override val name: String,
        override val isFallbackName: Boolean,
        override val image: ImageBasedWorkoutMetaData.ImageType
    ) : WorkoutMetaData(type, typeIconResId, name, isFallbackName, image)

    /**
     * `isFallbackName` defaults to true, so the name counts as a fallback unless the caller passes
     * false.
     */
    data class WorkoutCreatorWorkoutMetaData(
        val id: String,
        override val type: String,
        override val typeIconResId: Int = R.drawable.stopwatch_start_32,
        override val name: String,
        override val isFallbackName: Boolean = true,
        override val image: ImageBasedWorkoutMetaData.ImageType.LocalImage,
        val bodyParts: List<BodyPartsMetaData>
    ) : WorkoutMetaData(
        type,
        typeIconResId,
        name,
        isFallbackName,
        image
    )

    /**
     * `progress` is an already-formatted String; nothing here parses it or checks it against
     * `exercises`.
     */
    data class TrainingPlanWorkoutMetaData(
        val id: String,
        override val type: String,
        override val typeIconResId: Int = R.drawable.clip_board_checkmark_32,
        override val name: String,
        override val isFallbackName: Boolean,
        override val image: ImageBasedWorkoutMetaData.ImageType,
        val progress: String,
        val exercises: List<ExerciseMetaData>
    ) : WorkoutMetaData(
        type,
        typeIconResId,
        name,
        isFallbackName,
        image,
    )

    /**
     * Shared by the standalone and training-plan variants.
     */
    data class ExerciseMetaData(val id: String, val name: String)
    data class BodyPartsMetaData(val key: String, val name: String)
}
