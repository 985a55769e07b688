/*
 * One set of a round; toResource treats the id pause as a rest entry and sends only its value.
 */
package com.dradatro.android.network.workouts.domain

data class NetworkExerciseSet(
    val id: String,
    val metricType: NetworkExerciseMetric,
    val value: Int
)
