/*
 * Stored form of one workout round: its exercise items in list order.
 */
package com.dradatro.android.sport.activities.repo.local.features

data class DbWorkoutRound(
    val sets: List<DbExerciseItem>
)
