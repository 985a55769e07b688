/*
 * Stores a reference to a workout's source content as an id and type pair. It maps that pair field
 * by field to and from the domain WorkoutFeature's identifier.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.WorkoutFeature

data class DbWorkoutFeature(
    val sourceContent: WorkoutIdentifier,
) {
    data class WorkoutIdentifier(
        val id: String,
        val type: String,
    )
}

fun DbWorkoutFeature.toDomain(): WorkoutFeature {
    return WorkoutFeature(WorkoutFeature.WorkoutIdentifier(sourceContent.id, sourceContent.type))
}

fun WorkoutFeature.toLocal(): DbWorkoutFeature {
    return DbWorkoutFeature(DbWorkoutFeature.WorkoutIdentifier(sourceContent.id, sourceContent.type))
}
