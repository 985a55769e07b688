/*
 * Declares the suspending operations for reading and changing the comments and likes of posts,
 * addressed either by a post identifier or by a URL. The use cases in this document wrap each call
 * in withContext on their injected dispatcher, so nothing here chooses a thread.
 */
package com.dradatro.android.socialinteractions.repo

import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.CreatedLike
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.model.likes.RemovedLike

interface AppendixRepo {

    /**
     * Result of adding a comment. The nullable URLs are the links for liking or deleting it, and
     * they are null when no such link is given.
     */
    data class AddedComment(val id: String, val createdAt: Long, val message: String, val createLikeUrl: String?, val deleteUrl: String?)
    /**
     * Data-free marker returned by a deletion, so the call returning is the only signal of
     * success.
     */
    object DeleteComment

    suspend fun fetchCommentsOfPost(postIdentifier: PostIdentifier): Comments

    suspend fun fetchCommentsByUrl(url: String): Comments

    suspend fun fetchLikesOfPost(postIdentifier: PostIdentifier): Likes

    suspend fun fetchLikesOfComment(url: String): Comment.Likes

    suspend fun fetchLikesOfPostByUrl(url: String): Likes

    suspend fun fetchAdditionalLikesOfComment(url: String): Comment.Likes

    suspend fun deletePostCommentByUrl(url: String): DeleteComment

    /**
     * postId takes a string, and AddPostCommentByUrlUseCase passes the player id as text here.
     */
    suspend fun addPostCommentByUrl(url: String, postId: String, message: String): AddedComment

    suspend fun likePostByUrl(url: String, id: String): CreatedLike

    suspend fun unlikePostByUrl(url: String): RemovedLike

    suspend fun likeCommentByUrl(url: String, id: String): CreatedLike

    suspend fun unlikeCommentByUrl(url: String): RemovedLike
}
