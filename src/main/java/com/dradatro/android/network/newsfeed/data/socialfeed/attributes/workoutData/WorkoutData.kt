/*
 * Groups a workout's identifiers, durations, list of Exercise entries, body-part names and
 * WorkoutSchema into one mutable record where every property may be null.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.attributes.workoutData

data class WorkoutData(
        var workoutType: String? = null,
        var workoutId: String? = null,
        var workoutName: String? = null,
        var stretchingDuration: Int? = null,
        var warmupDuration: Int? = null,
        var exercises: List<Exercise>? = null,
        var bodyParts: List<String>? = null,
        var workoutSchema: WorkoutSchema? = null,
        var workoutIncomplete: Boolean? = null
)
