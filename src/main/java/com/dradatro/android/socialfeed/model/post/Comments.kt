/*
 * Holds a comment count next to an optional list of comments and their links.
 */
package com.dradatro.android.socialfeed.model.post

import com.dradatro.android.socialfeed.model.Links

data class Comments(
        val count: Int,
        val comments: List<Comment>?,
        val links: Links?
)
