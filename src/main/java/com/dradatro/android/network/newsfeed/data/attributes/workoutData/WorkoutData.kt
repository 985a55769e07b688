/*
 * Describes a workout, holding its Exercise list, body parts and WorkoutSchema alongside
 * stretching and warmup durations.
 */
package com.dradatro.android.network.newsfeed.data.attributes.workoutData

/**
 * Every property, including the nested lists and schema, defaults to null.
 */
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
