@file:JvmName("WorkoutCreatorSettingsFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutCreatorSettingsFeatureAttributes
import com.dradatro.android.sport.activities.network.mapper.toDuration

private const val BODY_PART_ABS_CORE = "abs_core"
private const val BODY_PART_ARMS = "arms"
private const val BODY_PART_BUTT = "butt"
private const val BODY_PART_LEGS = "legs"
private const val BODY_PART_UPPER_BODY = "upper_body"

/**
 * Matching is exact and case-sensitive, so any other string, for example "back", becomes
 * Unknown("back").
 */
internal fun WorkoutCreatorSettingsFeature.BodyPart.Companion.create(rawValue: String): WorkoutCreatorSettingsFeature.BodyPart =
    when (rawValue) {
        BODY_PART_UPPER_BODY -> WorkoutCreatorSettingsFeature.BodyPart.UpperBody
        BODY_PART_ARMS -> WorkoutCreatorSettingsFeature.BodyPart.Arms
        BODY_PART_BUTT -> WorkoutCreatorSettingsFeature.BodyPart.Butt
        BODY_PART_LEGS -> WorkoutCreatorSettingsFeature.BodyPart.Legs
        BODY_PART_ABS_CORE -> WorkoutCreatorSettingsFeature.BodyPart.AbsCore
        else -> WorkoutCreatorSettingsFeature.BodyPart.Unknown(rawValue)
    }

internal fun WorkoutCreatorSettingsFeatureAttributes.toDomain() = WorkoutCreatorSettingsFeature(
    exerciseDuration = exerciseDuration.toDuration(),
    exercisePauseDuration = exercisePauseDuration.toDuration(),
    type = type,
    bodyParts = bodyParts.map { WorkoutCreatorSettingsFeature.BodyPart.create(it) }.toSet()
)

internal fun WorkoutCreatorSettingsFeature.toAttributes() = WorkoutCreatorSettingsFeatureAttributes(
    exerciseDuration = exerciseDuration.toMillis(),
    exercisePauseDuration = exercisePauseDuration.toMillis(),
    type = type,
    bodyParts = bodyParts.map { it.toRawValue() }.toList()
)

/**
 * Unknown returns its stored string, so unrecognized body parts survive a save.
 */
internal fun WorkoutCreatorSettingsFeature.BodyPart.toRawValue(): String = when (this) {
    is WorkoutCreatorSettingsFeature.BodyPart.Arms -> BODY_PART_ARMS
    is WorkoutCreatorSettingsFeature.BodyPart.AbsCore -> BODY_PART_ABS_CORE
    is WorkoutCreatorSettingsFeature.BodyPart.Legs -> BODY_PART_LEGS
    is WorkoutCreatorSettingsFeature.BodyPart.Butt -> BODY_PART_BUTT
    is WorkoutCreatorSettingsFeature.BodyPart.UpperBody -> BODY_PART_UPPER_BODY
    is WorkoutCreatorSettingsFeature.BodyPart.Unknown -> rawValue
}
