/*
 * Groups a photo count with an optional photo list and links.
 */
package com.dradatro.android.socialfeed.model

data class Photos(
    val count: Int,
    val photos: List<Photo>?,
    val links: Links?
)
