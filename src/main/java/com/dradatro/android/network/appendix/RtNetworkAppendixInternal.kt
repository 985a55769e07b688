package com.dradatro.android.network.appendix

import android.annotation.SuppressLint
import com.dradatro.android.network.appendix.data.comments.CommentStructure
import com.dradatro.android.network.appendix.data.likes.LikeStructure
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper

/**
 * Use this class to access the *Likes* and the *Comments* API. This class includes [AppendixEndpoint],
 * which is an API definition of the desired endpoints (see [AppendixEndpoint] for further information)
 */
class RtNetworkAppendixInternal constructor(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<AppendixCommunication>(AppendixCommunication::class.java, configuration), AppendixEndpoint {

    /**
     * getInstance() returns the instance that RtNetworkWrapper.get holds for this class rather
     * than building a new one.
     */
    companion object {
        /**
         * The lint suppression covers the RtNetworkWrapper.get call below.
         */
        @SuppressLint("VisibleForTests")
        fun getInstance(): RtNetworkAppendixInternal {
            // The unchecked cast throws if get returns null or an object of another type.
            return RtNetworkWrapper.get(RtNetworkAppendixInternal::class.java) as RtNetworkAppendixInternal
        }
    }

    /**
     * Retrieves the likes of a given comment
     *
     * @param postId the post the requested comment is attached to
     * @param commentId the id of the comment
     * @param queryParams query params to set page size and page number
     * @return a LikeStructure containing relationships of likes to users (like --> user)
     */
    override suspend fun getLikesOfComment(
        postId: String,
        commentId: String,
        queryParams: Map<String, String>
    ): LikeStructure {
        // Every override forwards to the communication interface cast to AppendixEndpoint, so that
        // interface must implement AppendixEndpoint or each call throws ClassCastException.
        return (getCommunication().communicationInterface as AppendixEndpoint).getLikesOfComment(postId,
            commentId, queryParams)
    }

    /**
     * Retrieves the likes of a given post
     *
     * @param userId the user the requested comment is attached to
     * @param postId the post the requested comment is attached to
     * @param activityId optional
     * @param queryParams query params to set page size and page number
     * @return a LikeStructure containing relationships of likes to users (like --> user)
     */
    override suspend fun getPostLikes(
        userId: String,
        postId: String,
        activityId: String?,
        queryParams: Map<String, String>
    ): LikeStructure {
        // activityId may be null and is forwarded unchanged.
        return (getCommunication().communicationInterface as AppendixEndpoint).getPostLikes(userId, postId, activityId,
            queryParams)
    }

    /**
     * Retrieves the comments of a given post
     *
     * @param userId the user the requested comment is attached to
     * @param postId the post the requested comment is attached to
     * @param activityId optional
     * @param queryParams query params to set page size and page number
     * @return a CommentStructure containing comments of a post
     */
    override suspend fun getPostComments(
        userId: String,
        postId: String,
        activityId: String?,
        queryParams: Map<String, String>
    ): CommentStructure {
        // The paging values in queryParams are passed through as given.
        return (getCommunication().communicationInterface as AppendixEndpoint).getPostComments(userId, postId,
            activityId, queryParams)
    }

    /**
     * Adds a comment to a given post
     *
     * @param userId the user the requested comment is attached to
     * @param postId the post the requested comment is attached to
     * @param structure the comment structure containing the comment to be posted
     */
    override suspend fun addPostComment(
        userId: String,
        postId: String,
        structure: CommentStructure
    ): CommentStructure {
        // Returns the CommentStructure produced by the forwarded call, not the structure passed
        // in.
        return (getCommunication().communicationInterface as AppendixEndpoint).addPostComment(userId, postId, structure)
    }

    /**
     * Adds a like to a given post
     *
     * @param userId the user the requested comment is attached to
     * @param postId the post the requested comment is attached to
     * @param structure a structure containing a list of user ids representing the users that liked the post
     * @return a structure containing a list of user ids representing the users that liked the post
     */
    override suspend fun likePost(userId: String, postId: String, structure: LikeStructure): LikeStructure {
        // Returns the LikeStructure produced by the forwarded call, not the structure passed in.
        return (getCommunication().communicationInterface as AppendixEndpoint).likePost(userId, postId, structure)
    }

    /**
     * Removes the given like of the given post
     *
     * @param userId the user the requested comment is attached to
     * @param postId the post the requested comment is attached to
     * @param likeId the like to be removed
     */
    override suspend fun unlikePost(
        userId: String,
        postId: String,
        likeId: String
    ): LikeStructure {
        // Only likeId identifies the like to remove; no request body is sent.
        return (getCommunication().communicationInterface as AppendixEndpoint).unlikePost(userId, postId, likeId)
    }

    /**
     * Adds a comment to a given post
     *
     * @param url The entire url including path and query params
     * @param structure the comment structure containing the comment to be posted
     */
    override suspend fun addPostCommentByUrl(url: String, structure: CommentStructure): CommentStructure {
        // The url is used as given, so the caller must supply the full path and query params.
        return (getCommunication().communicationInterface as AppendixEndpoint).addPostCommentByUrl(url, structure)
    }

    /**
     * Deletes a comment of a given post
     *
     * @param url The entire url including path and query params
     */
    override suspend fun deletePostCommentByUrl(url:String): CommentStructure {
        // The url must already identify the comment, since nothing else is passed.
        return (getCommunication().communicationInterface as AppendixEndpoint).deletePostCommentByUrl(url)
    }

    /**
     * Retrieves the comments of a given post
     *
     * @param url the entire url including path and query params
     * @return a CommentStructure containing comments of a post
     */
    override suspend fun getPostCommentsByUrl(
        url: String
    ): CommentStructure {
        // Paging must be encoded in the url because there is no queryParams argument.
        return (getCommunication().communicationInterface as AppendixEndpoint).getPostCommentsByUrl(url)
    }

    /**
     * Retrieves the likes of a given post
     *
     * @param url the entire url including path and query params
     * @return a LikeStructure containing relationships of likes to users (like --> user)
     */
    override suspend fun getPostLikesByUrl(
        url: String
    ): LikeStructure {
        // Paging must be encoded in the url because there is no queryParams argument.
        return (getCommunication().communicationInterface as AppendixEndpoint).getPostLikesByUrl(url)
    }

    /**
     * Adds a like to the post addressed by the full url, forwarding structure as the body.
     */
    override suspend fun likePostByUrl(url: String, structure: LikeStructure): LikeStructure {
        return (getCommunication().communicationInterface as AppendixEndpoint).likePostByUrl(url, structure)
    }

    /**
     * Removes the like addressed by the full url.
     */
    override suspend fun unlikePostByUrl(url: String): LikeStructure {
        return (getCommunication().communicationInterface as AppendixEndpoint).unlikePostByUrl(url)
    }

    /**
     * Adds a like to the comment addressed by the full url.
     */
    override suspend fun likeCommentByUrl(url: String, structure: LikeStructure): LikeStructure {
        return (getCommunication().communicationInterface as AppendixEndpoint).likeCommentByUrl(url, structure)
    }

    /**
     * Removes the comment like addressed by the full url.
     */
    override suspend fun unlikeCommentByUrl(url: String): LikeStructure {
        return (getCommunication().communicationInterface as AppendixEndpoint).unlikeCommentByUrl(url)
    }

    /**
     * Retrieves the likes of the comment addressed by the full url.
     */
    override suspend fun getLikesOfCommentByUrl(url: String): LikeStructure {
        return (getCommunication().communicationInterface as AppendixEndpoint).getLikesOfCommentByUrl(url)
    }
}
