/*
 * Holds one photo collection's id, its activity id and its photo URLs.
 */
package com.dradatro.android.network.photos.data.samplephoto

data class PhotoCollection(val id: String, val activityId: String, val photoUrls: List<String>)
