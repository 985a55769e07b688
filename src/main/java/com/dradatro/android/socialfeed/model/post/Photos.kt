/*
 * Pairs a photo count with the list of photos.
 */
package com.dradatro.android.socialfeed.model.post

data class Photos(val count: Int, val photos: List<Photo>)
