package com.dradatro.android.socialinteractions.usecase.comments

import com.dradatro.android.socialinteractions.EntityOwnerRetriever
import com.dradatro.android.socialinteractions.datastore.SocialInteractionsDataStore

internal class FetchCommentByIdUseCase(private val socialInteractionsDataStore: SocialInteractionsDataStore) {

    /**
     * Each instance creates its own EntityOwnerRetriever instead of receiving one.
     */
    private val entityOwnerRetriever = EntityOwnerRetriever()
}
