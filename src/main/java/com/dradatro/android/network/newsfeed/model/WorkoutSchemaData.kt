/*
 * Timing and type settings of a workout schema, nested in WorkoutDataData; all fields default to
 * null.
 */
package com.dradatro.android.network.newsfeed.model

data class WorkoutSchemaData(
    val exerciseDuration: Int? = null,
    val exercisePauseDuration: Int? = null,
    val type: String? = null
)
