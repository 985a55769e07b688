/*
 * Mutable like count, current user's like flag, like list and links.
 */
package com.dradatro.android.socialfeed.model

data class Likes(
    var count: Int,
    var isLikedByCurrentUser: Boolean,
    var likes: List<Like>?,
    val links: Links?
)
