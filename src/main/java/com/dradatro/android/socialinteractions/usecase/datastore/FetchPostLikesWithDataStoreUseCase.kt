/*
 * Fetches a post's likes by its identifier and stores them in the shared social-interactions data
 * store. The suspend method switches to the IO dispatcher and asks the likes use case for the
 * post's likes. It then maps the post identifier to a data-store owner, wraps owner and likes in a
 * like entity, and puts that entity.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.datastore.DataStoreEntity
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStoreEntityOwner
import com.dradatro.android.socialinteractions.model.likes.Likes
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.usecase.likes.FetchPostLikesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchPostLikesWithDataStoreUseCase {
    private val entityOwnerRetriever = EntityOwnerRetriever()
    private val dataStore = SocialInteractionsDataStore
    private val dispatcher = Dispatchers.IO
    private val fetchPostLikesUseCase = FetchPostLikesUseCase(RemoteAppendixRepo(), dispatcher)

    suspend fun fetchAndStoreLikes(postIdentifier: PostIdentifier) {
        withContext(dispatcher) {
            // A failure here throws out of withContext before any entity is built or stored.
            val likes: Likes = fetchPostLikesUseCase.fetchPostLikes(postIdentifier)
            val owner: SocialInteractionsDataStoreEntityOwner = entityOwnerRetriever.toEntityOwner(postIdentifier)
            val entity: DataStoreEntity.LikeDataStoreEntity = DataStoreEntity.LikeDataStoreEntity(owner, likes)
            dataStore.putLikeEntity(entity)
        }
    }
}
