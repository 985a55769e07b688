/*
 * Holds a list of comments with its count and optional URLs for creating and paging.
 */
package com.dradatro.android.socialinteractions.model.comments

data class Comments(
    var count: Int,
    val comments: MutableList<Comment>,
    var links: Links,
) {

    data class Links(
        val createUrl: String? = null,
        val nextUrl: String? = null,
    )
}
