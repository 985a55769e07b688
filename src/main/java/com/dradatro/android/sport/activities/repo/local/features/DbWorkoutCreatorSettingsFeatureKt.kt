/*
 * Converts workout creator settings between stored and domain forms. Durations and type are copied
 * unchanged, and each body part is translated through toBodyPart or bodyPartName.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.WorkoutCreatorSettingsFeature
import com.dradatro.android.sport.activities.domain.features.bodyPartName
import com.dradatro.android.sport.activities.domain.features.toBodyPart

/**
 * Because toSet follows the mapping, two stored strings that yield the same body part collapse
 * into one entry.
 */
internal fun DbWorkoutCreatorSettingsFeature.toDomain(): WorkoutCreatorSettingsFeature {
    return WorkoutCreatorSettingsFeature(
        exerciseDuration,
        exercisePauseDuration,
        type,
        bodyParts.map { it.toBodyPart() }.toSet()
    )
}

/**
 * Likewise, body parts that share a name are stored once.
 */
internal fun WorkoutCreatorSettingsFeature.toLocal(): DbWorkoutCreatorSettingsFeature {
    return DbWorkoutCreatorSettingsFeature(
        exerciseDuration,
        exercisePauseDuration,
        type,
        bodyParts.map { it.bodyPartName() }.toSet()
    )
}
