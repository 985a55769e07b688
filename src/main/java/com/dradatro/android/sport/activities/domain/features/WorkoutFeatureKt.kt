/*
 * Copies the workout id and type field by field between network attributes and WorkoutFeature, so
 * converting one way and back returns the same id and type.
 */
@file:JvmName("WorkoutFeatureKt")

package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.network.data.features.WorkoutFeatureAttributes

internal fun WorkoutFeatureAttributes.toDomain() =
    WorkoutFeature(
        sourceContent = WorkoutFeature.WorkoutIdentifier(id = sourceContent.id, type = sourceContent.type)
    )

fun WorkoutFeature.toAttributes() =
    WorkoutFeatureAttributes(
        sourceContent = WorkoutFeatureAttributes.WorkoutIdentifier(id = sourceContent.id, type = sourceContent.type)
    )
