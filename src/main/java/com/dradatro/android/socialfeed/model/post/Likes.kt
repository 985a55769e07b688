/*
 * Holds a like count, whether the current user has liked, the likes and the links; only the links
 * cannot be reassigned.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialfeed.model.Links

data class Likes(
        var count: Int,
        var isLikedByCurrentUser: Boolean,
        var likes: List<Like>?,
        val links: Links?
)
