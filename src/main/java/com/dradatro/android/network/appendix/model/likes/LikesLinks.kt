package com.dradatro.android.network.appendix.model.likes

/**
 * The links of a like: to like (create) and to take the like back (delete).
 */
data class LikeLinks(val createUrl: String? = null, val deleteUrl: String? = null)

/**
 * The links of a list of likes: to like, and to the next page.
 */
data class LikesLinks(val createUrl: String? = null, val nextUrl: String? = null)
