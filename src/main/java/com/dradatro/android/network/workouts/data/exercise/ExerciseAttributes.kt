/*
 * Exercise attributes pairing a nullable metric type with a required integer value.
 */
package com.dradatro.android.network.workouts.data.exercise

import com.dradatro.android.network.base.data.Attributes

data class ExerciseAttributes(
    val metric_type: String?,
    val metric_value: Int
) : Attributes()
