package com.dradatro.android.results.features.workout.preworkout

/**
 * The workout detail screen is [com.dradatro.android.results.features.workout.WorkoutDetailFragment];
 * the callers that name it in this package reach it through this name.
 */
typealias WorkoutDetailFragment = com.dradatro.android.results.features.workout.WorkoutDetailFragment
