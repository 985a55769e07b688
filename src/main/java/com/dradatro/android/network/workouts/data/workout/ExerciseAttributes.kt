/*
 * Reference to an exercise by its id and type.
 */
package com.dradatro.android.network.workouts.data.workout

data class ExerciseAttributes(val id: String, val type: String)
