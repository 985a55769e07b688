/*
 * Holds a workout's details in mutable fields that are all nullable and default to null, so any
 * subset can be filled in, with a nested schema and a list of exercises.
 */
package com.dradatro.android.network.newsfeed.data.model

import com.dradatro.android.network.newsfeed.data.socialfeed.model.ExerciseData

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
