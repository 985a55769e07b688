/*
 * Keeps the UI state for one shared-post feed row. onBind posts the bound FeedShare as Success
 * right away. It then follows the ACTIVITY store entry for that item id and reposts each emitted
 * version. Every rebind replaces that subscription, and onCleared cancels it.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FeedShareFeedItemViewHolderViewModel(
    lifecycleScope: LifecycleCoroutineScope,
    internal val tracker: SocialFeedTracker
) : FeedItemViewHolderViewModel<FeedShare>() {

    private val scope = lifecycleScope

    internal var postId: String? = null
    private var observeJob: Job? = null
    internal var pendingRefresh = false
    private val dataStore = SocialFeedDataStore
    /**
     * This is overwritten in onBind before the flow is launched, so each emission is stamped with
     * the premium flag of the post that was bound.
     */
    private var isUserPremium = true

    fun onBind(data: FeedShare) {
        pendingRefresh = false
        val id = data.getItemId()
        postId = id
        isUserPremium = data.user.isPremium
        uiState.postValue(FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success(data))

        // Cancelling the previous job stops a recycled holder from still receiving updates for the
        // item it showed before.
        observeJob?.cancel()
        // Re-emit the post whenever the stored activity entry with this id changes
        observeJob = dataStore.entryFor(FeedItemTypeIdentifier.ACTIVITY)
            .flow<FeedShare>(id)
            .onEach {
                uiState.postValue(
                    FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success(it.copy(user = it.user.copy(isPremium = isUserPremium)))
                )
            }
            .launchIn(scope)
    }

    override fun onCleared() {
        postId = null
        pendingRefresh = false
        observeJob?.cancel()
    }

    /**
     * Reads the ACTIVITY items once, with no subscription. It returns null for a null id, when
     * nothing matches, or when the match is not a FeedShare.
     */
    fun findFeedShareById(postId: String?): FeedShare? {
        return if (postId == null) {
            null
        } else {
            dataStore.entryFor(FeedItemTypeIdentifier.ACTIVITY)
                .items
                .firstOrNull { it.getItemId() == postId } as? FeedShare?
        }
    }
}
