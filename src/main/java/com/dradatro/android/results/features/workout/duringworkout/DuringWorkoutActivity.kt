package com.dradatro.android.results.features.workout.duringworkout

/**
 * The workout player is [com.dradatro.android.results.features.workout.DuringWorkoutActivity];
 * the callers that name it in this package reach it through this name.
 */
typealias DuringWorkoutActivity = com.dradatro.android.results.features.workout.DuringWorkoutActivity
