/*
 * Holds a workout schema's exercise duration, pause duration and type, all nullable.
 */
package com.dradatro.android.network.newsfeed.data.model

data class WorkoutSchemaData(
    var exerciseDuration: Int? = null,
    var exercisePauseDuration: Int? = null,
    var type: String? = null
)
