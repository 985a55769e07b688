/*
 * Keeps one run session row's UI state in step with the shared data store. `bind` posts the
 * session at once, then collects the store's flow for that post id in the given lifecycle scope
 * and posts each update. Every update keeps the divider flag from the bind. `onCleared` resets the
 * fields and cancels the collection.
 */
package com.dradatro.android.socialfeed.feeditems.runsession

import androidx.lifecycle.LifecycleCoroutineScope
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RunSessionFeedItemViewHolderViewModel(
    private val scope: LifecycleCoroutineScope,
    internal val tracker: SocialFeedTracker
) : FeedItemViewHolderViewModel<RunSession>() {

    private val dataStore: SocialFeedDataStore = SocialFeedDataStore

    internal var sessionId: String? = null
    private var flowJob: Job? = null
    internal var isPendingUpdate: Boolean = false
    /**
     * Holds the `showDivider` value of the last bound session, which replaces the flag on every
     * update from the store.
     */
    private var isOwnSession: Boolean = true

    override fun onCleared() {
        sessionId = null
        isPendingUpdate = false
        // Cancelling the job stops later updates from posting to a cleared view model.
        flowJob?.cancel()
    }

    /**
     * Returns null for a null id, and also when no activity item has that id or the match is not a
     * `RunSession`.
     */
    internal fun findSession(id: String?): RunSession? =
        id?.let { itemId ->
            dataStore
                .entryFor(FeedItemTypeIdentifier.ACTIVITY)
                .items
                .firstOrNull { it.itemId == itemId } as? RunSession
        }

    fun bind(runSession: RunSession) {
        isPendingUpdate = false
        sessionId = runSession.postId
        isOwnSession = runSession.showDivider
        uiState.postValue(FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success(runSession))

        // Re-emit the session whenever the stored activity with the same id changes
        flowJob?.cancel()
        // Only one collection runs at a time: binding session A and then B cancels A's job, so
        // only B's changes reach `uiState`.
        flowJob = dataStore
            .entryFor(FeedItemTypeIdentifier.ACTIVITY)
            .flow<RunSession>(runSession.postId)
            .onEach { updatedItem ->
                uiState.postValue(
                    FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success(
                        (updatedItem as RunSession).copy(showDivider = isOwnSession)
                    )
                )
            }
            .launchIn(scope)
    }
}
