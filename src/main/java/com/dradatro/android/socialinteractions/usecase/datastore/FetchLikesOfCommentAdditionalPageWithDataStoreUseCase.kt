/*
 * Loads one more page of likes for a single comment and writes it into the stored comment entity
 * of its post. The page is fetched through FetchLikesOfCommentAdditionalPageUseCase on the IO
 * dispatcher. The comment entity for the post's owner is then fetched or created, and the comment
 * whose id matches has its likes, count and next-page URL overwritten.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.FetchLikesOfCommentAdditionalPageUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchLikesOfCommentAdditionalPageWithDataStoreUseCase {
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The inner use case gets the same IO dispatcher, so the fetch runs in the same context as the
     * surrounding withContext.
     */
    private val likesAdditionalPageUseCase =
        FetchLikesOfCommentAdditionalPageUseCase(RemoteAppendixRepo(), dispatcher)

    suspend fun fetchAndStoreCommentLikesPage(postIdentifier: PostIdentifier, commentId: String, likesAdditionalPageUrl: String) {
        withContext(dispatcher) {
            val additionalLikes = likesAdditionalPageUseCase.execute(likesAdditionalPageUrl)

            dataStore.getOrCreateCommentEntity(entityOwnerRetriever.toEntityOwner(postIdentifier)).apply {
                this.comments.comments
                    .forEach { comment ->
                        if (comment.id == commentId) {
                            // This replaces the stored likes rather than appending, so afterwards
                            // the comment holds only the fetched page. If no comment id matches,
                            // nothing is changed.
                            comment.likes.likes = additionalLikes.likes
                            comment.likes.count = additionalLikes.count
                            // Storing the new nextUrl lets the next call request the following
                            // page.
                            comment.likes.links.nextUrl = additionalLikes.links.nextUrl
                        }
                        // This runs once for each comment in the list, matched or not. With an
                        // empty comment list, the entity is not written back at all.
                        dataStore.putCommentEntity(this)
                    }
            }
        }
    }
}
