/*
 * Holds one workout entry of a list, with its type, creation time and owning list id.
 */
package com.dradatro.android.results.features.workoutlist.domain

import androidx.annotation.Keep

@Keep
data class WorkoutLink(
    val id: String,
    val createdAt: Long,
    val type: WorkoutListWorkoutType,
    val workoutListId: String
)
