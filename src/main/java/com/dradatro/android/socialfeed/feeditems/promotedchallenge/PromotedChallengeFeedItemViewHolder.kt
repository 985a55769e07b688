/*
 * Shows a promoted challenge card inside a feed row's frame container. After `viewModel` is set,
 * `observeViewModel` binds the row layout and binds the challenge on every Success state. The
 * first bind builds a compact view from the feed config and adds it to the container, and later
 * binds only refresh that view with the new challenge id. Dismissing marks the stored challenge as
 * dismissed, then calls `onDismiss`.
 */
package com.dradatro.android.socialfeed.feeditems.promotedchallenge

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedFrameContainerBinding
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.base.RefreshableView
import com.dradatro.android.socialfeed.model.promotedchallenge.PromotedChallenge
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.presentation.data.sync.findPromotedChallenge

class PromotedChallengeFeedItemViewHolder(
    private val configDelegate: SocialFeedConfigDelegate,
    itemView: View,
    private val onDismiss: () -> Unit
) : FeedItemViewHolder<PromotedChallenge, PromotedChallengeFeedItemViewHolderViewModel>(itemView) {

    override lateinit var viewModel: PromotedChallengeFeedItemViewHolderViewModel
    private lateinit var binding: ListItemSocialFeedFrameContainerBinding
    /**
     * Stays null until the first successful bind, so null here means the card view still has to be
     * created rather than refreshed.
     */
    private var refreshableView: RefreshableView? = null

    /**
     * `viewModel` must be assigned before this call. `binding` is set here before observing, so
     * every bind that follows can use it.
     */
    fun observeViewModel(lifecycleOwner: LifecycleOwner) {
        binding = ListItemSocialFeedFrameContainerBinding.bind(itemView)
        viewModel.uiState.observe(lifecycleOwner) { uiState ->
            when (uiState) {
                is FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success<*> -> {
                    // Loading, error or any other non-Success state is ignored, and the card keeps
                    // whatever it last showed.
                    bindPromotedChallenge(uiState.data as PromotedChallenge)
                }
                else -> {}
            }
        }
    }

    private fun bindPromotedChallenge(promotedChallenge: PromotedChallenge) {
        // A challenge with null `data` binds nothing, so no view is created or refreshed.
        promotedChallenge.data?.let { challengeId ->
            val currentView = refreshableView
            if (currentView == null) {
                // First bind: create the compact view and attach it to the frame container
                val compactView = configDelegate.config.getPromotedChallengeCompactView(
                    binding.root.context,
                    binding.root.context.getString(R.string.social_feed_promoted_challenge_card_title).uppercase(),
                    binding.root.context.getString(R.string.social_feed_promoted_challenge_card_dismiss).uppercase(),
                    challengeId,
                    {
                        // If the store holds no promoted challenge, nothing is marked, but
                        // `onDismiss` still runs.
                        SocialFeedDataStore.findPromotedChallenge()?.apply {
                            this.dismissed = true
                        }
                        onDismiss()
                    }
                )
                refreshableView = compactView
                binding.frameContainer.addView(compactView.view)
            } else {
                // On rebinding, the existing view is reused and receives the challenge id under
                // this bundle key, so a second card is never added to the container.
                currentView.refresh(Bundle().apply { putString("feed_item_promoted_challenge_challenge_id", challengeId) })
            }
        }
    }
}
