/*
 * Binds a feed share list item to its view model's UI state. setupView must run only after
 * viewModel and feedShareViewHolderActions are assigned, because it binds the layout and then
 * observes uiState with the given lifecycle owner. Each Success emission rebinds the header, note
 * and divider. A one-time block guarded by pendingRefresh sends the view event and wires the click
 * listener, the social interaction bar and the header setup. User actions are forwarded to the
 * RunSessionViewHolderActions instance.
 */
package com.dradatro.android.socialfeed.feeditems.feedshare

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.socialfeed.components.header.FeedItemUserHeaderView
import com.dradatro.android.socialfeed.components.note.FeedItemNoteView
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedFeedShareBinding
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.presentation.view.RunSessionViewHolderActions
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants
import com.dradatro.android.socialfeed.tracking.feedShareParameters
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType

class FeedShareFeedItemViewHolder(itemView: View) :
    FeedItemViewHolder<FeedShare, FeedShareFeedItemViewHolderViewModel>(itemView) {

    lateinit var listItemSocialFeedFeedShareBinding: ListItemSocialFeedFeedShareBinding
    override lateinit var viewModel: FeedShareFeedItemViewHolderViewModel
    lateinit var feedShareViewHolderActions: RunSessionViewHolderActions

    fun setupView(owner: LifecycleOwner) {
        listItemSocialFeedFeedShareBinding = ListItemSocialFeedFeedShareBinding.bind(itemView)
        // Only Success states are handled, and any other state leaves the views as they are.
        viewModel.uiState.observe(owner) { data ->
            when (data) {
                is FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success<*> -> {
                    val feedShare = data.data as FeedShare
                    // One-time setup: view tracking, click listener, social interactions and header
                    if (!viewModel.pendingRefresh) {
                        // The flag is set before the setup work, so later uiState emissions skip
                        // this block and do not add the listeners or send the view event again.
                        viewModel.pendingRefresh = true
                        // The view event is sent only when the stored post id resolves to a share,
                        // and inside this lambda its feedShare shadows the emitted one.
                        viewModel.findFeedShareById(viewModel.postId)?.let { feedShare ->
                            val parameters = feedShareParameters(feedShare)
                            viewModel.tracker.trackInteraction(
                                interaction = SocialFeedTrackerConstants.Interaction.VIEW,
                                element = SocialFeedTrackerConstants.Element.FEED_SHARE,
                                parameters = parameters
                            )
                        }
                        val postId = feedShare.getItemId()
                        listItemSocialFeedFeedShareBinding.clickableFeedShareContainer.setOnClickListener {
                            feedShareViewHolderActions.onLikeClicked(postId)
                        }
                        // The second flag is true only when the share has non-empty content, and
                        // the tracking lambda below returns this same instance on every call.
                        val trackingData = SocialInteractionsTracker.TrackingData(
                            0,
                            feedShare.content.isNullOrEmpty().not(),
                            false
                        )
                        listItemSocialFeedFeedShareBinding.socialInteractions.initialize(
                            PostIdentifier(PostType.FeedShare, feedShare.getItemId()),
                            "social_feed",
                            SocialInteractionsTrackingInteractionType.SOCIAL_FEED,
                            { trackingData },
                            { feedShareViewHolderActions.onCommentsClicked() },
                            { feedShareViewHolderActions.onTextSubmitted(it) }
                        )
                        val headerData = FeedItemUserHeaderView.Data(
                            feedShare.user,
                            feedShare.createdAt,
                        )
                        listItemSocialFeedFeedShareBinding.header.setup(headerData)
                    }
                    // Header data is rebuilt on each emission so the user and creation time follow
                    // the latest share, and the user click handler is rebound with that user's
                    // guid.
                    val headerData = FeedItemUserHeaderView.Data(
                        feedShare.user,
                        feedShare.createdAt,
                    )
                    listItemSocialFeedFeedShareBinding.header.bind(headerData) {
                        feedShareViewHolderActions.onUserClicked(feedShare.user.guid)
                    }
                    val noteData = FeedItemNoteView.Data(feedShare.content)
                    listItemSocialFeedFeedShareBinding.note.bind(noteData)
                    // INVISIBLE rather than GONE keeps the divider's space, so the item height
                    // does not change with showDivider.
                    listItemSocialFeedFeedShareBinding.divider.visibility =
                        if (feedShare.showDivider) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }
}
