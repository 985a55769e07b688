/*
 * Timing schema for a workout: exercise and pause durations plus a type, all nullable.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class WorkoutSchemaData(
        var exerciseDuration: Int? = null,
        var exercisePauseDuration: Int? = null,
        var type: String? = null
)
