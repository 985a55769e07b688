/*
 * Adds one more page of a post's comments to the comment list already cached for that post. The
 * page at the given url is fetched first, then the post is mapped to its cache owner and its
 * entity is read. The new page is appended to that entity and saved. If nothing is cached for the
 * post, the page is dropped and null is returned.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.comments.FetchPostCommentsAdditionalPageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchPostCommentsAdditionalPageWithDataStoreUseCase {

    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    private val dispatcher = Dispatchers.IO
    private val fetchPostCommentsAdditionalPageUseCase = FetchPostCommentsAdditionalPageUseCase(RemoteAppendixRepo(), dispatcher)

    // returns null when no comments are cached for the post
    suspend fun fetchAdditionalPage(postIdentifier: PostIdentifier, url: String): Unit? =
        withContext(dispatcher) {
            // The remote page is fetched before the cache is checked, so the network call happens
            // even when the result is then discarded.
            fetchPostCommentsAdditionalPageUseCase.fetchAdditionalPage(url).let { additionalPageComments ->
                entityOwnerRetriever.toEntityOwner(postIdentifier).let { entityOwner ->
                    dataStore.getCommentEntity(entityOwner)?.let { commentEntity ->
                        commentEntity.comments.apply {
                            // The new comments go after the ones already held, so earlier pages
                            // keep their order; nothing here removes repeats.
                            comments.addAll(additionalPageComments.comments)
                            // Count and links come from the newest page, so the stored links lead
                            // on from this page.
                            count = additionalPageComments.count
                            links = additionalPageComments.links
                        }
                        dataStore.putCommentEntity(commentEntity)
                    }
                }
            }
        }
}
