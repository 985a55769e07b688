package com.dradatro.android.results.features.editworkout.duration

/**
 * Durations shown on the edit workout screen, in seconds: the whole workout, one exercise and the
 * pause or recovery between exercises.
 */
data class DurationsEditState(
    val workoutDuration: Int,
    val exerciseDuration: Int,
    val pauseRecoveryDuration: Int
)
