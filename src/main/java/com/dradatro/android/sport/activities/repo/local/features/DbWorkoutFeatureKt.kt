/*
 * Converts a workout feature between its stored and domain shapes, copying the identifier's id and
 * type field for field in each direction, so a round trip keeps both values.
 */
@file:JvmName("DbWorkoutFeatureKt")

package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.WorkoutFeature

fun DbWorkoutFeature.toDomain(): WorkoutFeature {
    return WorkoutFeature(
        WorkoutFeature.WorkoutIdentifier(
            sourceContent.id,
            sourceContent.type
        )
    )
}

fun WorkoutFeature.toLocal(): DbWorkoutFeature {
    return DbWorkoutFeature(
        DbWorkoutFeature.WorkoutIdentifier(
            identifier.id,
            identifier.type
        )
    )
}
