/*
 * Holds a workout list's version, sync flags and timestamps together with its linked workouts;
 * only deletedAt may be null.
 */
package com.dradatro.android.results.features.workoutlist.domain

data class WorkoutList(
    val uuid: String,
    val version: Long,
    val userId: String,
    val isUploaded: Boolean,
    val isUpdatedLocally: Boolean,
    val isInvalid: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val items: List<WorkoutLink>
)
