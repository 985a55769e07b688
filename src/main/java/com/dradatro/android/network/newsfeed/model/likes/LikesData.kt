package com.dradatro.android.network.newsfeed.model.likes

/**
 * The likes of a post or comment: the likes listed, the server's total (it may exceed the list) and the
 * link that creates a like.
 */
data class LikesData(
    val likes: List<LikeData>,
    val count: Int,
    val links: Links
) {
    data class Links(
        val createUrl: String? = null
    )
}
