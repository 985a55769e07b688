/*
 * Groups bookmarked workouts under one list, with version, owner, upload and local-change flags,
 * timestamps and a nullable deletedAt.
 */
package com.dradatro.android.results.features.bookmarkedworkouts.data

data class BookmarkedWorkoutList(
    val uuid: String,
    val version: Long,
    val userId: String,
    val isUploaded: Boolean,
    val isUpdatedLocally: Boolean,
    val isInvalid: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val deletedAt: Long?,
    val items: List<BookmarkedWorkout>
)
