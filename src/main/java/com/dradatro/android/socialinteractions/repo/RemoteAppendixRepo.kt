/*
 * Turns the remote like and comment endpoints of RtNetworkAppendix into the social-interaction
 * models for posts and comments. Each public method calls one endpoint, maps the response through
 * mapLike and mapComment, and throws mapError's result for any failure it catches. First pages are
 * requested with fixed paging, and later pages follow the nextUrl links returned earlier. Likes,
 * unlikes, adds and deletes take the create and delete URLs carried by previously mapped links.
 * The class keeps no state of its own beyond the network reference.
 */
package com.dradatro.android.socialinteractions.repo

import com.dradatro.android.network.appendix.RtNetworkAppendix
import com.dradatro.android.network.appendix.data.comments.CommentsPage
import com.dradatro.android.network.appendix.data.likes.LikesPage
import com.dradatro.android.network.appendix.model.PostType
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.model.comments.Comments
import com.dradatro.android.socialinteractions.model.likes.CreatedLike
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.model.likes.RemovedLike

import java.net.ConnectException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no caches, so each call goes to the network and results from separate calls are never
 * merged here.
 */
internal class RemoteAppendixRepo : AppendixRepo {

    /**
     * RtNetworkAppendix is referenced with no constructor call, so every instance of this repo
     * goes through that same object.
     */
    private val networkAppendix = RtNetworkAppendix

    /**
     * Loads only the first page of a comment's likes; pass the returned links.nextUrl to
     * fetchAdditionalLikesOfComment for the rest.
     */
    override suspend fun fetchLikesOfComment(commentId: String): Comment.Likes {
        return try {
            // Page 1 with ten entries; count still carries the server's total, so count can exceed
            // the list size, for example 10 likes listed with a count of 25.
            val likesPage = LikesPage(
                pageNumber = 1,
                pageSize = 10
            )
            val response = networkAppendix.getLikesOfComment(commentId, likesPage)
            val count = response.totalCount
            val likedByOwnUser = response.isLikedByCurrentUser
            val likesList = response.likes.map {
                mapLike(it)
            }.toMutableList()
            val links = response.links.run {
                Comment.Likes.Links(createUrl = createUrl, nextUrl = nextUrl)
            }
            Comment.Likes(
                likes = likesList,
                count = count,
                isLikedByCurrentUser = likedByOwnUser,
                links = links
            )
        } catch (t: Throwable) {
            throw mapError(t)
        }
    }

    override suspend fun fetchCommentsOfPost(postIdentifier: PostIdentifier): Comments {
        return try {
            // This when is an exhaustive expression with no else branch, so adding a constant to
            // the socialinteractions PostType stops compilation here until it is mapped.
            val postType = when (postIdentifier.postType) {
                com.dradatro.android.socialinteractions.PostType.RunSession -> PostType.RunSession
                com.dradatro.android.socialinteractions.PostType.FeedShare -> PostType.FeedShare
            }
            // Arguments are positional here, so their meaning follows CommentsPage's constructor
            // order rather than named pageNumber and pageSize.
            val commentsPage = CommentsPage(1, 10)
            val response = networkAppendix.getPostComments(postType, postIdentifier.postId, commentsPage)
            val count = response.totalCount
            // Each comment is mapped together with its embedded likes, so a single call also
            // yields the first likes of every comment.
            val comments = response.comments.map(this::mapComment).toMutableList()
            val links = response.links.let {
                Comments.Links(createUrl = it.createUrl, nextUrl = it.nextUrl)
            }
            Comments(
                count = count,
                comments = comments,
                links = links
            )
        } catch (exception: Exception) {
            throw mapError(exception)
        }
    }

    /**
     * Success is signalled by returning the DeleteComment marker; any failure surfaces as a thrown
     * error rather than a result value.
     */
    override suspend fun deletePostCommentByUrl(deleteCommentUrl: String): AppendixRepo.DeleteComment {
        return try {
            networkAppendix.deletePostCommentByUrl(deleteCommentUrl)
            AppendixRepo.DeleteComment
        } catch (exception: Exception) {
            // The stack trace is printed before mapping, including when the failure is a
            // cancellation.
            exception.printStackTrace()
            throw mapError(exception)
        }
    }

    /**
     * Follows a nextUrl taken from a Comment.Likes result and builds the next page in the same
     * shape as fetchLikesOfComment.
     */
    override suspend fun fetchAdditionalLikesOfComment(nextPageUrl: String): Comment.Likes {
        return try {
            val likes = networkAppendix.getLikesOfCommentByUrl(nextPageUrl)
            val count = likes.totalCount
            val likedByOwnUser = likes.isLikedByCurrentUser
            val likesList = likes.likes.map {
                mapLike(it)
            }.toMutableList()
            val links = likes.links.run {
                Comment.Likes.Links(createUrl = createUrl, nextUrl = nextUrl)
            }
            Comment.Likes(
                likes = likesList,
                count = count,
                isLikedByCurrentUser = likedByOwnUser,
                links = links
            )
        } catch (exception: Exception) {
            throw mapError(exception)
        }
    }

    override suspend fun addPostCommentByUrl(addCommentUrl: String, postId: String, afterCreateAction: String): AppendixRepo.AddedComment {
        return try {
            // The !! throws NullPointerException when the response has no comment; the catch below
            // turns that into OtherError.
            val commentResponse = networkAppendix.addPostCommentByUrl(addCommentUrl, postId, afterCreateAction).comment!!
            // Returns only ids, message, time and the URLs needed to like or delete the new
            // comment; the author is not included.
            AppendixRepo.AddedComment(
                id = commentResponse.id,
                createdAt = commentResponse.createdAt,
                message = commentResponse.message,
                createLikeUrl = commentResponse.likes.links.createUrl,
                deleteUrl = commentResponse.links.deleteUrl
            )
        } catch (exception: Exception) {
            throw mapError(exception)
        }
    }

    /**
     * Follows a Comments.links.nextUrl and maps that page exactly like fetchCommentsOfPost.
     */
    override suspend fun fetchCommentsByUrl(nextPageUrl: String): Comments {
        return try {
            val comments = networkAppendix.getPostCommentsByUrl(nextPageUrl)
            val count = comments.totalCount
            val commentList = comments.comments.map(this::mapComment).toMutableList()
            val links = comments.links.let {
                Comments.Links(createUrl = it.createUrl, nextUrl = it.nextUrl)
            }
            Comments(
                count = count,
                comments = commentList,
                links = links
            )
        } catch (exception: Exception) {
            throw mapError(exception)
        }
    }

    /**
     * Same first-page request as for comments, but for the post's likes; further pages come
     * through fetchLikesOfPostByUrl.
     */
    override suspend fun fetchLikesOfPost(postIdentifier: PostIdentifier): Likes {
        return try {
            val postType = when (postIdentifier.postType) {
                com.dradatro.android.socialinteractions.PostType.RunSession -> PostType.RunSession
                com.dradatro.android.socialinteractions.PostType.FeedShare -> PostType.FeedShare
            }
            val likesPage = LikesPage(
                pageNumber = 1,
                pageSize = 10
            )

            val response = networkAppendix.getPostLikes(postType, postIdentifier.postId, likesPage)
            val count = response.totalCount
            val likedByOwnUser = response.isLikedByCurrentUser
            val likesList = response.likes.map {
                mapLike(it)
            }.toMutableList()
            val links = response.links.run {
                Likes.Links(createUrl = createUrl, nextUrl = nextUrl)
            }
            Likes(
                likes = likesList,
                count = count,
                isLikedByCurrentUser = likedByOwnUser,
                links = links
            )
        } catch (throwable: Throwable) {
            throw mapError(throwable)
        }
    }

    /**
     * The URL comes from a previous Likes.links.nextUrl; no page size is sent, so paging is
     * whatever the URL encodes.
     */
    override suspend fun fetchLikesOfPostByUrl(nextPageUrl: String): Likes {
        return try {
            val response = networkAppendix.getPostLikesByUrl(nextPageUrl)
            val count = response.totalCount
            val likedByOwnUser = response.isLikedByCurrentUser
            val likesList = response.likes.map {
                mapLike(it)
            }.toMutableList()
            val links = response.links.run {
                Likes.Links(createUrl = createUrl, nextUrl = nextUrl)
            }
            Likes(
                likes = likesList,
                count = count,
                isLikedByCurrentUser = likedByOwnUser,
                links = links
            )
        } catch (exception: Exception) {
            throw mapError(exception)
        }
    }

    /**
     * The returned deleteUrl is what unlikePostByUrl needs to undo this like.
     */
    override suspend fun likePostByUrl(createLikeUrl: String, postId: String): CreatedLike {
        return try {
            val likeResponse = networkAppendix.likePostByUrl(createLikeUrl, postId)
            CreatedLike(
                id = likeResponse.id,
                deleteUrl = likeResponse.deleteUrl
            )
        } catch (throwable: Throwable) {
            throw mapError(throwable)
        }
    }

    /**
     * Mirrors likePostByUrl for comments; the deleteUrl goes to unlikeCommentByUrl.
     */
    override suspend fun likeCommentByUrl(createLikeUrl: String, commentId: String): CreatedLike {
        return try {
            val likeResponse = networkAppendix.likeCommentByUrl(createLikeUrl, commentId)
            CreatedLike(
                id = likeResponse.id,
                deleteUrl = likeResponse.deleteUrl
            )
        } catch (throwable: Throwable) {
            throw mapError(throwable)
        }
    }

    /**
     * The response's createUrl lets a later likePostByUrl call like the post again, so like and
     * unlike can alternate with URLs alone.
     */
    override suspend fun unlikePostByUrl(deleteLikeUrl: String): RemovedLike {
        return try {
            val response = networkAppendix.unlikePostByUrl(deleteLikeUrl)
            RemovedLike(response.createUrl)
        } catch (throwable: Throwable) {
            throw mapError(throwable)
        }
    }

    /**
     * Same round trip as unlikePostByUrl, with the createUrl feeding likeCommentByUrl.
     */
    override suspend fun unlikeCommentByUrl(deleteLikeUrl: String): RemovedLike {
        return try {
            val response = networkAppendix.unlikeCommentByUrl(deleteLikeUrl)
            RemovedLike(response.createUrl)
        } catch (throwable: Throwable) {
            throw mapError(throwable)
        }
    }

    /**
     * Converts one network comment, copying its user field by field and mapping its nested likes
     * with mapLike.
     */
    private fun mapComment(comment: com.dradatro.android.network.appendix.model.comments.Comment): Comment {
        val id = comment.id
        val user = comment.user.let {
            SocialInteractionUser(
                id = it.id,
                guid = it.guid,
                firstName = it.firstName,
                lastName = it.lastName,
                avatarUrl = it.avatarUrl,
                isPremium = it.isPremium
            )
        }
        val message = comment.message
        val createdAt = comment.createdAt
        // Nested likes use count and isLikedByOwnUser, whereas top-level like responses use
        // totalCount and isLikedByCurrentUser.
        val likes = comment.likes.let {
            val mappedLikes = it.likes.map {
                mapLike(it)
            }.toMutableList()
            // Unlike the response-level links built in the fetch methods, these nested links also
            // carry deleteUrl.
            val likesLinks = it.links.let {
                Comment.Likes.Links(
                    createUrl = it.createUrl,
                    nextUrl = it.nextUrl,
                    deleteUrl = it.deleteUrl
                )
            }

            Comment.Likes(
                likes = mappedLikes,
                count = it.count,
                isLikedByCurrentUser = it.isLikedByOwnUser,
                links = likesLinks
            )
        }
        // A comment keeps only its deleteUrl, which is the input deletePostCommentByUrl expects.
        val commentLinks = comment.links.let {
            Comment.Links(it.deleteUrl)
        }
        return Comment(
            id = id,
            socialInteractionUser = user,
            message = message,
            createdAt = createdAt,
            likes = likes,
            links = commentLinks
        )
    }

    /**
     * Builds the model Like from the network Like; the user copy matches the one in mapComment,
     * and only deleteUrl is kept from its links.
     */
    private fun mapLike(like: com.dradatro.android.network.appendix.model.Like): com.dradatro.android.socialinteractions.model.likes.Like {
        val id = like.id
        val user = like.user.let {
            SocialInteractionUser(
                id = it.id,
                guid = it.guid,
                firstName = it.firstName,
                lastName = it.lastName,
                avatarUrl = it.avatarUrl,
                isPremium = it.isPremium
            )
        }
        val links = like.links.let {
            com.dradatro.android.socialinteractions.model.likes.Like.Links(deleteUrl = it.deleteUrl)
        }
        return com.dradatro.android.socialinteractions.model.likes.Like(
            id = id,
            socialInteractionUser = user,
            links = links
        )
    }

    // Connection failures are reported separately from every other error
    private fun mapError(t: Throwable): SocialInteractionsError {
        // Callers throw the returned value. CancellationException is rethrown here so coroutine
        // cancellation propagates. For example, an UnknownHostException becomes NoConnection,
        // while an IllegalStateException is wrapped as OtherError.
        return when (t) {
            is CancellationException -> throw t
            is ConnectException, is UnknownHostException -> SocialInteractionsError.NoConnection
            else -> SocialInteractionsError.OtherError(t)
        }
    }
}
