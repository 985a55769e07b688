/*
 * Carries an exercise duration, a pause duration and a type string, each nullable.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes.workoutData

data class WorkoutSchema(
        var exerciseDuration: Int? = null,
        var exercisePauseDuration: Int? = null,
        var type: String? = null
)
