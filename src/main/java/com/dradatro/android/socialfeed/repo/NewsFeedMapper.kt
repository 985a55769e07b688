/*
 * Converts network post, comment, like and user data into the feed and social-interaction models.
 * mapFeedShare builds a FeedShare by delegating to mapUser, mapLikes and mapComments. Every like
 * list passes through mapToLikesList, and currentUserId is threaded through each call to mark what
 * that user liked. Missing likes or comments blocks become empty values rather than null.
 */
package com.dradatro.android.socialfeed.repo

import com.dradatro.android.network.newsfeed.model.PostData
import com.dradatro.android.network.newsfeed.model.UserData
import com.dradatro.android.network.newsfeed.model.comments.CommentsData
import com.dradatro.android.network.newsfeed.model.likes.LikeData
import com.dradatro.android.network.newsfeed.model.likes.LikesData
import com.dradatro.android.socialfeed.model.User
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.Like
import com.dradatro.android.socialinteractions.model.likes.Likes

internal object NewsFeedMapper {

    /**
     * Null likes or comments data fall back to Likes and Comments with zero counts, empty lists
     * and empty links, so FeedShare always gets both. showDivider is always true here.
     */
    fun mapFeedShare(feedSharePostData: PostData.FeedSharePostData, currentUserId: Long) = FeedShare(
            id = feedSharePostData.id,
            user = mapUser(feedSharePostData.user),
            createdAt = feedSharePostData.createdAt,
            updatedAt = feedSharePostData.updatedAt,
            content = feedSharePostData.content,
            likes = feedSharePostData.likesData?.let { mapLikes(it, currentUserId) } ?: Likes(0, false, mutableListOf(), Likes.Links()),
            // use logged in user's id to mark the comments they liked
            comments = feedSharePostData.commentsData?.let { mapComments(it, currentUserId) } ?: Comments(0, mutableListOf(), Comments.Links()),
            showDivider = true
    )

    fun mapComments(data: CommentsData, currentUserId: Long): Comments = Comments(
            count = data.count,
            comments = data.comments.map {
                // Both isLikedByCurrentUser and the comment's deleteUrl test each like's user id
                // against currentUserId.
                val likeList = mapToLikesList(currentUserId, it.likes.likes)

                // deleteUrl comes from the current user's own like, so it is null when they have
                // not liked the comment. createUrl is passed straight through.
                Comment(
                        id = it.id,
                        socialInteractionUser = mapSocialInteractionUser(it.user),
                        message = it.message,
                        createdAt = it.createdAt,
                        likes = Comment.Likes(
                            likes = likeList,
                            count = it.likes.count,
                            isLikedByCurrentUser = likeList.any { it.socialInteractionUser.id == currentUserId },
                            links = Comment.Likes.Links(
                                    createUrl = it.likes.links.createUrl,
                                    deleteUrl = likeList.firstOrNull { it.socialInteractionUser.id == currentUserId }?.links?.deleteUrl
                            )
                        ),
                        links = Comment.Links(it.deleteUrl))
            }.toMutableList(),
            links = Comments.Links(
                    createUrl = data.createUrl
            )
    )


    fun mapLikes(data: LikesData, currentUserId: Long): Likes {
        // count is taken from the server data rather than from likeList.size.
        val likeList = mapToLikesList(currentUserId, data.likes)

        return Likes(
                count = data.count,
                isLikedByCurrentUser = likeList.any { like -> like.socialInteractionUser.id == currentUserId },
                likes = likeList,
                links = Likes.Links(
                        createUrl = data.links.createUrl
                )
        )
    }

    /**
     * sortedByDescending on a Boolean puts true before false, so the current user's likes come
     * first. The sort is stable, so all other likes keep their server order. For example, likes by
     * users 7, 3, 9 with currentUserId 3 become 3, 7, 9.
     */
    private fun mapToLikesList(currentUserId: Long, likeList: List<LikeData>): MutableList<Like> {

        return likeList.map {
            Like(it.id, mapSocialInteractionUser(it.user), Like.Links(it.links.deleteUrl))
        }.sortedByDescending { it.socialInteractionUser.id == currentUserId }.toMutableList()
    }

    /**
     * Each nullable user field is asserted with !!, so a missing guid, name, avatar or premium
     * flag throws NullPointerException and aborts mapping the whole comment or like list.
     */
    private fun mapSocialInteractionUser(data: UserData): SocialInteractionUser = SocialInteractionUser(
            id = data.id,
            guid = data.guid!!,
            firstName = data.firstName!!,
            lastName = data.lastName!!,
            avatarUrl = data.avatarUrl!!,
            isPremium = data.isPremium!!
    )

    /**
     * Uses the same fields and null rules as mapSocialInteractionUser, but builds the feed's User,
     * with id stored as userId.
     */
    internal fun mapUser(data: UserData): User = User(
            userId = data.id,
            guid = data.guid!!,
            firstName = data.firstName!!,
            lastName = data.lastName!!,
            avatarUrl = data.avatarUrl!!,
            isPremium = data.isPremium!!
    )
}
