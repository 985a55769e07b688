/*
 * Holds one bookmark: workout id, creation time, type, owning list id.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.data

data class BookmarkedWorkout(
    val id: String,
    val createdAt: Long,
    val type: BookmarkedWorkoutType,
    val workoutListId: String
)
