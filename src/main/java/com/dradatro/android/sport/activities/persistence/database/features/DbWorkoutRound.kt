/*
 * Stores a workout round as a list of DbExerciseItem entries in sets.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbWorkoutRound(
    val sets: List<DbExerciseItem>,
)
