package com.dradatro.android.network.workouts.data.workout

import com.dradatro.android.network.workouts.data.exercise.AffectedBodyPartsAttributes

/**
 * Attributes of a versioned workout surrogate (also warm-ups and stretchings): the shared workout
 * fields plus texts, images, body parts and publishing flags, as WorkoutEntityConverter reads them.
 */
class WorkoutSurrogateAttributes(
    createdAt: Long, updatedAt: Long, deletedAt: Long?, version: Long, locale: String, name: String,
    appropriateAtHome: Boolean, minimumDuration: Long, maximumDuration: Long, rounds: List<RoundsAttributes>,
    val description: String,
    val shortDescription: String,
    val bannerImage: String,
    val sharingImage: String?,
    val affectedBodyParts: AffectedBodyPartsAttributes?,
    val published: Boolean,
    val premiumOnly: Boolean,
    val difficulty: Int?
) : BaseWorkoutSurrogateAttributes(createdAt, updatedAt, deletedAt, version, locale, name, appropriateAtHome,
    minimumDuration, maximumDuration, rounds)
