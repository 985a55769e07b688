/*
 * Groups what a post like toggle needs: the tracker, an owner retriever, the shared data store,
 * and separate like and unlike use cases. It declares no methods, only internal members visible
 * within the module.
 */
package com.dradatro.android.socialinteractions.usecase.datastore

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore
import com.dradatro.android.socialinteractions.model.SocialInteractionUser
import com.dradatro.android.socialinteractions.repo.RemoteAppendixRepo
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.user2.UserRepo

internal class TogglePostLikeWithDataStoreUseCase(internal val tracker: SocialInteractionsTracker, userRepo: UserRepo) {

    private val remoteAppendixRepo = RemoteAppendixRepo()
    internal val entityOwnerRetriever = EntityOwnerRetriever()

    internal val dataStore = SocialInteractionsDataStore
    /**
     * Like and unlike share the same repo and data store, but each gets its own
     * SocialInteractionUser built from userRepo.
     */
    internal val likePostWithDataStoreUseCase = LikePostWithDataStoreUseCase(SocialInteractionUser.fromUserRepo(userRepo), remoteAppendixRepo, dataStore)
    internal val unlikePostWithDataStoreUseCase = UnlikePostWithDataStoreUseCase(SocialInteractionUser.fromUserRepo(userRepo), remoteAppendixRepo, dataStore)
}
