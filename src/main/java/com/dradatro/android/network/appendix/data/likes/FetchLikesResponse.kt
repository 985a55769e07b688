/*
 * Response model for a fetched likes page: total count, the current user's like status, the likes
 * and their links.
 */
package com.dradatro.android.network.appendix.data.likes

import com.dradatro.android.network.appendix.model.Like
import com.dradatro.android.network.appendix.model.likes.LikesLinks

data class FetchLikesResponse(val totalCount: Int, val isLikedByCurrentUser: Boolean, val likes: List<Like>, val links: LikesLinks)
