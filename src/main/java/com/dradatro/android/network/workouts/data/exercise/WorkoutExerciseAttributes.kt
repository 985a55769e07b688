/*
 * Attributes pairing a metric type string with an integer metric value.
 */
package com.dradatro.android.network.workouts.data.exercise

import com.dradatro.android.network.base.data.Attributes

data class WorkoutExerciseAttributes(val metricType: String, val metricValue: Int) : Attributes()
