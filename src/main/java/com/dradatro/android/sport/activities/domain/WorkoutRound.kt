/*
 * Holds one workout round as an ordered list of exercise items.
 */
package com.dradatro.android.sport.activities.domain

data class WorkoutRound(
    val sets: List<ExerciseItem>
)
