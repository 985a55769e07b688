package com.dradatro.android.sport.activities.domain

/**
 * Class that holds photo urls belonging to a specific sport activity ID
 */
data class PhotoCollection(
    val id: String,
    val activityId: String,
    val photoUrls: List<String>,
)
