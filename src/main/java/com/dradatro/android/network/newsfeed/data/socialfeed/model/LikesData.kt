/*
 * Holds likes and a separately stored likeCount that defaults to zero.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class LikesData(
        val likes: List<LikeData>?,
        val likeCount: Int = 0,
        val links: LinksData?
)
