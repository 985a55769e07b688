/*
 * Holds the photo URLs fetched for one sport activity, with its ids.
 */
package com.dradatro.android.sport.activities.features.domain

data class PhotoCollection(val id: String, val activityId: String, val photoUrls: List<String>)
