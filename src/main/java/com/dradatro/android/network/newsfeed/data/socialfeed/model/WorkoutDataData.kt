/*
 * Mutable holder for a feed workout's details, nesting its exercise entries and a timing schema.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

/**
 * Every field defaults to null, so an empty instance can be built with no arguments and filled in
 * later.
 */
data class WorkoutDataData(
        var workoutType: String? = null,
        var workoutId: String? = null,
        var workoutName: String? = null,
        var stretchingDuration: Int? = null,
        var warmupDuration: Int? = null,
        var exercises: List<ExerciseData>? = null,
        var bodyParts: List<String>? = null,
        var workoutSchema: WorkoutSchemaData? = null,
        var workoutIncomplete: Boolean? = null
)
