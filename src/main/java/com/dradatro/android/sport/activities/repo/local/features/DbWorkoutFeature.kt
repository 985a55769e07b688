/*
 * Stored form of a workout feature, holding the source workout's id and type.
 */
package com.dradatro.android.sport.activities.repo.local.features

data class DbWorkoutFeature(
    val sourceContent: WorkoutIdentifier,
    ) {

    data class WorkoutIdentifier(
            val id: String,
            val type: String
    )
}
