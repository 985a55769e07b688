/*
 * Fetches a further page of a post's likes by its next-page URL and puts it into the shared
 * social-interactions data store. One suspend method does the work on the IO dispatcher: it
 * fetches the page, maps the post identifier to a data-store owner, wraps both in a like entity,
 * then puts that entity.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.FetchPostLikesAdditionalPageUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchPostLikesAdditionalPageWithDataStoreUseCase {
    private val entityOwnerRetriever = EntityOwnerRetriever()
    /**
     * Referenced, not constructed, so this use case writes to the same store instance as the
     * others that use it.
     */
    private val dataStore = SocialInteractionsDataStore
    private val dispatcher = Dispatchers.IO
    private val additionalPageUseCase = FetchPostLikesAdditionalPageUseCase(RemoteAppendixRepo(), dispatcher)

    suspend fun fetchAndStoreAdditionalPageOfLikes(postIdentifier: PostIdentifier, nextPageUrl: String) {
        withContext(dispatcher) {
            // If the fetch throws, the exception leaves withContext before the store is touched,
            // so nothing is put for this page.
            val additionalPage: Likes = additionalPageUseCase.fetchAdditionalPage(nextPageUrl)
            val owner: SocialInteractionsDataStoreEntityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
            val dataStoreEntity: DataStoreEntity.LikeDataStoreEntity = DataStoreEntity.LikeDataStoreEntity(owner, additionalPage)
            dataStore.putLikeEntity(dataStoreEntity)
        }
    }
}
