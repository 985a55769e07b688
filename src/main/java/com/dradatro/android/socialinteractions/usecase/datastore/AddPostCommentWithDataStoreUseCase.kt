/*
 * Posts a comment remotely, then mirrors it into the cached comment entity. The text is checked
 * against a length limit and the post is mapped to an owner key. The create link is read from the
 * cached entity, the message is sent, and the returned data becomes a Comment placed first in the
 * cached list.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.model.SocialInteractionsError
import com.dradatro.android.socialinteractions.model.comments.Comment
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.AddPostCommentByUrlUseCase
import kotlinx.coroutines.Dispatchers

/**
 * Use case which updates comments and adds entry to the datastore such that the UI is in a consistent state.
 */
internal class AddPostCommentWithDataStoreUseCase(private val user: SocialInteractionUser) {
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    private val addPostCommentByUrlUseCase = AddPostCommentByUrlUseCase(RemoteAppendixRepo(), Dispatchers.IO)

    /**
     * Limit in characters: text of exactly 1000 characters passes, while 1001 characters throws
     * before any cache or network work.
     */
    private val maxCommentLength = 1000


    suspend fun addPostComment(postIdentifier: PostIdentifier, text: String) {
        if (text.length > maxCommentLength) {
            throw SocialInteractionsError.OtherError(Exception("Comment is too long"))
        }

        val owner = entityOwnerRetriever.toEntityOwner(postIdentifier)
        val commentEntity = dataStore.getOrCreateCommentEntity(owner)

        // Without a create link the method returns silently, so nothing is posted and the cache is
        // left unchanged.
        val createUrl = commentEntity.comments.links.createUrl ?: return

        val newComment = addPostCommentByUrlUseCase.execute(
            playerId = user.id, message = text, createPostCommentUrl = createUrl
        )

        // The entity is read again after the network call. If it is absent by then, the posted
        // comment is not added to the cache.
        dataStore.getCommentEntity(owner)?.apply {
            val oldComments = comments

            oldComments.count += 1
            // Inserted at index 0 so the new comment comes first in the list. Its id is the
            // creation time as text, and it starts with no likes.
            oldComments.comments.add(0, Comment(
                id = newComment.createdAt.toString(),
                socialInteractionUser = user,
                message = newComment.message,
                createdAt = newComment.createdAt,
                likes = Comment.Likes(
                    mutableListOf(),
                    0,
                    false,
                    Comment.Likes.Links(newComment.createLikeUrl, nextUrl = null)
                ),
                links = Comment.Links(newComment.deleteUrl)
            ))

            dataStore.putCommentEntity(this)
        }
    }
}
