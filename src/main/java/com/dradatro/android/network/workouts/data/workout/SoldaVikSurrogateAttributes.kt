package com.dradatro.android.network.workouts.data.workout

import com.dradatro.android.network.workouts.data.exercise.AffectedBodyPartsAttributes

/**
 * Attributes of a versioned video workout surrogate: the shared workout fields plus the video stream,
 * its preview window and length, texts, images and publishing flags, as SoldaVikEntityConverter reads them.
 */
class SoldaVikSurrogateAttributes(
    createdAt: Long, updatedAt: Long, deletedAt: Long?, version: Long, locale: String, name: String,
    appropriateAtHome: Boolean, minimumDuration: Long, maximumDuration: Long, rounds: List<RoundsAttributes>,
    val description: String,
    val shortDescription: String,
    val bannerImage: String,
    val sharingImage: String?,
    val duration: Long,
    val stream: String,
    val previewFrom: Long,
    val previewTo: Long,
    val affectedBodyParts: AffectedBodyPartsAttributes?,
    val published: Boolean,
    val premiumOnly: Boolean,
    val difficulty: Int?
) : BaseWorkoutSurrogateAttributes(createdAt, updatedAt, deletedAt, version, locale, name, appropriateAtHome,
    minimumDuration, maximumDuration, rounds)
