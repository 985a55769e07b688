package com.dradatro.android.results.features.exercisev2

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable exercise model. Nullable fields are optional: the timestamps, the one-rep video, and
 * the other-side and regression exercise ids.
 */
@Parcelize
data class Exercise(
    val id: String,
    val name: String,
    val locale: String,
    val published: Boolean,
    val difficulty: Int,
    val defaultMetric: ExerciseMetric,
    val category: Category,
    val premiumOnly: Boolean,
    val appropriateAtHome: Boolean,
    val affectedBodyParts: List<BodyPart>,
    val imageUrl: String,
    val howToVideoStream: String,
    val oneRepVideoStream: String?,
    val otherSideExerciseId: String?,
    val regressionExerciseId: String?,
    val coachingCues: List<CoachingCue>,
    val version: Long,
    val createdAt: Long?,
    val updatedAt: Long?,
    val deletedAt: Long?
) : Parcelable {
    /** The id under the name most callers read it by. */
    val exerciseId: String get() = id

    /** The name under the name most callers read it by. */
    val exerciseName: String get() = name
}
