/*
 * Like state: count, whether the current user liked it, loaded likes and create and paging URLs.
 */
package com.dradatro.android.socialinteractions.model.likes

data class Likes(
    var count: Int,
    var isLikedByCurrentUser: Boolean,
    var likes: MutableList<Like>,
    var links: Links,
) {

    data class Links(
        val createUrl: String? = null,
        val nextUrl: String? = null,
    )
}
