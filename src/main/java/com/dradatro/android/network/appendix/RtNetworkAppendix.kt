package com.dradatro.android.network.appendix

import com.dradatro.android.network.appendix.data.comments.CommentStructure
import com.dradatro.android.network.appendix.data.comments.CommentsPage
import com.dradatro.android.network.appendix.data.comments.CreateCommentResponse
import com.dradatro.android.network.appendix.data.comments.DeleteCommentResponse
import com.dradatro.android.network.appendix.data.comments.FetchCommentsResponse
import com.dradatro.android.network.appendix.data.likes.FetchLikesResponse
import com.dradatro.android.network.appendix.data.likes.LikeResponse
import com.dradatro.android.network.appendix.data.likes.LikeStructure
import com.dradatro.android.network.appendix.data.likes.LikesPage
import com.dradatro.android.network.appendix.data.likes.UnlikeResponse
import com.dradatro.android.network.appendix.model.PostType

/**
 * The main interface for Mobile Appendix API.
 * It provides the methods for managing various appendix objects.
 */
public object RtNetworkAppendix {
    //region Create Methods
    /**
     * Adds new comment to the specified post.
     *
     * @param postFeedUrl   url of the feed to which the comment should be added.
     * @param userId        id of user who create a comment.
     * @param userName      name of user who create a comment.
     * @return The response for the created comment.
     * @see [com.dradatro.android.network.appendix.data.comments.CommentStructure]
     * @see [com.dradatro.android.network.appendix.data.comments.CreateCommentResponse]
     */
    public suspend fun addPostCommentByUrl(postFeedUrl: String, userId: String, userName: String): CreateCommentResponse {
        // The request body is built from the user data before the call, and userName is used only
        // in this structure.
        val commentStructure = CommentStructure.getCommentStructureFromUserId(userId, userName)

        return RtNetworkAppendixInternal.getInstance().addPostCommentByUrl(postFeedUrl, commentStructure).toResponseFromCreatingComment()
    }

    /**
     * Likes an Item of the feed (like post or comment) by a User.
     *
     * @param feedItemUrl    The url for the item (post, comment) in a feed.
     * @param userId The id of user who like the item.
     */
    public suspend fun likePostByUrl(feedItemUrl: String, userId: String): LikeResponse {
        // Likes send only the user id; no name is needed, unlike comments.
        val likeStructure = LikeStructure.getLikeStructureFromUserId(userId)

        return RtNetworkAppendixInternal.getInstance().likePostByUrl(feedItemUrl, likeStructure).toResponseFromLike()
    }

    /**
     * Likes a comment by a user.
     *
     * @param commentUrl The url for the comment.
     * @param userId The id of user who like the item.
     */
    public suspend fun likeCommentByUrl(commentUrl: String, userId: String): LikeResponse {
        val likeStructure = LikeStructure.getLikeStructureFromUserId(userId)

        return RtNetworkAppendixInternal.getInstance().likeCommentByUrl(commentUrl, likeStructure).toResponseFromLike()
    }
    //endregion

    //region Fetch Methods
    /**
     * Fetches comments for specific post, including the users, their avatars and the likes.
     *
     * @param type Type of post which the comment belongs to.
     * @param postId Id of the post on which the comments has been added.
     * @param commentsPage Specifies which window of comments to load and how many.
     *
     * @see [FetchCommentsResponse]
     * @see [CommentsPage]
     */
    public suspend fun getPostComments(type: PostType, postId: String, commentsPage: CommentsPage): FetchCommentsResponse {
        // The enum constant's name is sent as is, so renaming a PostType constant changes the
        // value in the request. This local shadows the parameter from here on.
        val type = type.name
        // Joined with commas into "user,user.avatar,likes,likes.user,likes.user.avatar". Dotted
        // entries reach nested relations, so each like's user and avatar arrive with the comments.
        // Removing an entry drops that data from every comment in the response.
        val includes = listOf("user", "user.avatar", "likes", "likes.user", "likes.user.avatar").joinToString(",")

        // The page window travels as a map of query values built by CommentsPage, separate from
        // the type, id and includes.
        return RtNetworkAppendixInternal.getInstance().getPostComments(type, postId, includes, commentsPage.toMap()).toResponseFromFetchComments()
    }

    /**
     * Fetches a page of comments for specific post by URL.
     *
     * @param commentsUrl The url of comments for the post.
     *
     * @see [FetchCommentsResponse]
     */
    public suspend fun getPostCommentsByUrl(commentsUrl: String): FetchCommentsResponse {
        // No include list is added here, so what the response contains depends on the URL passed
        // in.
        return RtNetworkAppendixInternal.getInstance().getPostCommentsByUrl(commentsUrl).toResponseFromFetchComments()
    }

    /**
     * Fetches list of users who liked a specific comment.
     *
     * @param commentId id of a comment for which the likes should be fetched
     */
    public suspend fun getLikesOfComment(commentId: String, likesPage: LikesPage): FetchLikesResponse {
        // Only the liking user and the avatar are requested; likes carry no further relations.
        val includes = listOf("user", "user.avatar").joinToString(",")

        return RtNetworkAppendixInternal.getInstance().getLikesOfComment(commentId, includes, likesPage.toMap()).toResponseFromFetchLikes()
    }

    /**
     * Fetches a page of likes for a comment by the URL.
     *
     * @param likesUrl url of likes for a comment.
     */
    public suspend fun getLikesOfCommentByUrl(likesUrl: String): FetchLikesResponse {
        return RtNetworkAppendixInternal.getInstance().getLikesOfCommentByUrl(likesUrl).toResponseFromFetchLikes()
    }

    /**
     * Fetches list of users who liked a specific post.
     *
     * @param type type of post for which the likes should be fetched
     * @param postId id of a post for which the likes should be fetched
     */
    public suspend fun getPostLikes(type: PostType, postId: String, likesPage: LikesPage): FetchLikesResponse {
        // As in getPostComments, the constant's name is what goes into the request.
        val type = type.name
        val includes = listOf("user", "user.avatar").joinToString(",")

        return RtNetworkAppendixInternal.getInstance().getPostLikes(type, postId, includes, likesPage.toMap()).toResponseFromFetchLikes()
    }

    /**
     * Fetches a page of post likes by the URL.
     *
     * @param likesUrl url of a post likes.
     */
    public suspend fun getPostLikesByUrl(likesUrl: String): FetchLikesResponse {
        return RtNetworkAppendixInternal.getInstance().getPostLikesByUrl(likesUrl).toResponseFromFetchLikes()
    }
    //endregion

    //region Delete/Unlike Methods
    /**
     * Deletes a given comment identifying by url.
     *
     * @param commentId The comment url.
     *
     * @see [DeleteCommentResponse]
     *
     */
    public suspend fun deletePostCommentByUrl(commentId: String): DeleteCommentResponse {
        // The value is passed unchanged to the by-URL delete call.
        return RtNetworkAppendixInternal.getInstance().deletePostCommentByUrl(commentId).toResponseFromDeleteComment()
    }

    /**
     * Unlikes the post by specific user.
     *
     * @param postLikesUrl The post likes url.
     *
     * @see [UnlikeResponse]
     */
    public suspend fun unlikePostByUrl(postLikesUrl: String): UnlikeResponse {
        // Only the likes URL is sent, so the user being unliked is whatever that URL identifies.
        return RtNetworkAppendixInternal.getInstance().unlikePostByUrl(postLikesUrl).toResponseFromUnlike()
    }

    /**
     * Unlikes the comment by specific user.
     *
     * @param commentLikesUrl The comment likes url.
     *
     * @see [UnlikeResponse]
     */
    public suspend fun unlikeCommentByUrl(commentLikesUrl: String): UnlikeResponse {
        return RtNetworkAppendixInternal.getInstance().unlikeCommentByUrl(commentLikesUrl).toResponseFromUnlike()
    }
    //endregion
}
