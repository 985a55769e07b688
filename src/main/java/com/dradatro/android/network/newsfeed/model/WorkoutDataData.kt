/*
 * Optional workout details on a run session post, nesting exercise lists and a schema. Each field
 * defaults to null, so an empty instance is valid.
 */
package com.dradatro.android.network.newsfeed.model

data class WorkoutDataData(
    val workoutType: String? = null,
    val workoutId: String? = null,
    val workoutName: String? = null,
    val stretchingDuration: Int? = null,
    val warmupDuration: Int? = null,
    val exercises: List<ExerciseData>? = null,
    val bodyParts: List<String>? = null,
    val workoutSchema: WorkoutSchemaData? = null,
    val workoutIncomplete: Boolean? = null
)
