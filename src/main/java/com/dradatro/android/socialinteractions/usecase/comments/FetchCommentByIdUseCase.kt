/*
 * Looks up one comment in the comment entity held locally for a post, without calling the
 * repository. Because the store is read with getOrCreate, a post with no stored comments does not
 * fail at lookup; the failure comes from first, which throws NoSuchElementException when no id
 * matches.
 */
package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.comments.Comment

internal class FetchCommentByIdUseCase(private val socialInteractionsDataStore: SocialInteractionsDataStore) {

    /**
     * Turns the post identifier into the entity owner that the data store is keyed by.
     */
    private val entityOwnerRetriever = EntityOwnerRetriever()

    /**
     * The stored comment with this id among the post's comments; throws when the store holds none.
     */
    fun fetchCommentById(postIdentifier: PostIdentifier, commentId: String): Comment =
        socialInteractionsDataStore.getOrCreateCommentEntity(entityOwnerRetriever.toEntityOwner(postIdentifier))
            .comments.comments.first { it.id == commentId }
}
