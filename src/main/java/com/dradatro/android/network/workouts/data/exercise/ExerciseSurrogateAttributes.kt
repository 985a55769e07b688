package com.dradatro.android.network.workouts.data.exercise

import com.dradatro.android.entitysync.data.EntityAttributes

/**
 * Attributes of an exercise surrogate, as ExerciseEntityConverter reads them: texts, metric and
 * category names (lower case, as the server sends them), flags, body parts, the image, the how-to
 * and one-rep videos, coaching cues and equipment.
 */
class ExerciseSurrogateAttributes(
    createdAt: Long?, updatedAt: Long?, deletedAt: Long?, version: Long,
    val name: String,
    val locale: String,
    val published: Boolean,
    val difficulty: Int,
    val defaultMetric: String,
    val category: String,
    val appropriateAtHome: Boolean,
    val premiumOnly: Boolean,
    val affectedBodyParts: AffectedBodyPartsAttributes?,
    val image: String,
    val howtoVideo: String,
    val onerepVideo: String?,
    val coachingCues: List<CoachingCueAttributes>,
    val equipment: List<EquipmentAttributes>
) : EntityAttributes(createdAt, updatedAt, deletedAt, version)
