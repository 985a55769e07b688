/*
 * Holds an optional longitude and latitude, each defaulting to null.
 */
package com.dradatro.android.network.photos.data.samplephoto

data class PhotoLocation(val longitude: Double? = null, val latitude: Double? = null)
