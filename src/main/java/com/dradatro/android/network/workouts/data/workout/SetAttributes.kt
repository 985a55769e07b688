/*
 * A set entry whose metric, exercise and duration fields are all nullable.
 */
package com.dradatro.android.network.workouts.data.workout

data class SetAttributes(val type: String, val metricType: String?, val metricValue: Int?, val exercise: ExerciseAttributes?, val duration: Int?)
