package com.dradatro.android.sport.activities.domain.features

/**
 * @property sets the exercise items of this round, one per set.
 */
data class WorkoutRound(val sets: List<ExerciseItem>)
