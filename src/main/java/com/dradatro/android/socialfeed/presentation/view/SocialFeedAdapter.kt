/*
 * Shows a paged social feed in a RecyclerView by turning each FeedItem into a matching view
 * holder. getItemViewType maps an item's class to an integer id, onCreateViewHolder builds the
 * holder, its view model and its views for that id, and onBindViewHolder pushes the current item
 * into the holder's view model. The two when-blocks share these ids, so an id returned for an item
 * but missing from creation makes creation throw. Lifecycle owner, activity, application context,
 * config and shared actions come from SocialFeedAdapterHelper. A promoted-challenge holder sends a
 * tracking event each time it is attached, and every holder's view model is cleared when the
 * holder is recycled.
 */
package com.dradatro.android.socialfeed.presentation.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.config.SocialFeedConfigProvider
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedFrameContainerBinding
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedNorviVioBinding
import com.dradatro.android.socialfeed.feeditems.adiclub.AdiClubPointsViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.blogposts.BlogPostsFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.blogposts.BlogPostsFeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.feedshare.FeedShareFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.feedshare.FeedShareFeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.followsuggestions.FollowSuggestionsFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.livetracking.LiveTrackingActivitiesFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.loading.LoadingFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.norvivio.domain.NorviVio
import com.dradatro.android.socialfeed.feeditems.norvivio.ui.NorviVioViewHolder
import com.dradatro.android.socialfeed.feeditems.promotedchallenge.PromotedChallengeFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.promotedchallenge.PromotedChallengeFeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.runsession.RunSessionFeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.runsession.RunSessionFeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.LoadingItem
import com.dradatro.android.socialfeed.model.contentpost.BlogPosts
import com.dradatro.android.socialfeed.model.followsuggestions.FollowSuggestions
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.model.promotedchallenge.PromotedChallenge
import com.dradatro.android.socialfeed.model.socialfeed.AdiClubPoints
import com.dradatro.android.socialfeed.model.socialfeed.LiveTrackingActivities
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.presentation.data.sync.findPromotedChallenge
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker

/**
 * onListUpdated is only called from submitList while pendingListCallback is set, and
 * refreshFeedDelegate is passed to each promoted-challenge holder. Item diffing uses
 * FeedItemViewHolderComparator.
 */
class SocialFeedAdapter(
    private val adapterHelper: SocialFeedAdapterHelper,
    private val onListUpdated: () -> Unit,
    private val refreshFeedDelegate: () -> Unit
) : PagedListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItemViewHolderComparator) {

    // when set, onListUpdated is invoked once after the next submitted list
    var pendingListCallback = false

    /**
     * super.submitList runs first, so the callback fires after the new list has been handed to the
     * paging differ. Because the flag is then reset, setting it once gives one callback, even when
     * the submitted list is null.
     */
    override fun submitList(pagedList: PagedList<FeedItem>?) {
        super.submitList(pagedList)

        if (pendingListCallback) {
            onListUpdated.invoke()
            pendingListCallback = false
        }
    }

    // view type ids, shared with onCreateViewHolder
    override fun getItemViewType(position: Int) =
        (getItem(position)
            ?: throw IllegalArgumentException("cannot get element for position $position"))
            .let {
                // A null item, such as a paging placeholder, throws before this point, and so does
                // any class not listed. The first matching branch wins. For example, a FeedShare
                // gets id 3, which onCreateViewHolder turns into a FeedShareFeedItemViewHolder,
                // and a NorviVio uses the id held by NorviVioViewHolder.
                when (it) {
                    is RunSession -> 2
                    is LoadingItem -> 0
                    is BlogPosts -> 1
                    is FollowSuggestions -> 4
                    is PromotedChallenge -> 5
                    is LiveTrackingActivities -> 6
                    is NorviVio -> NorviVioViewHolder.viewType
                    is FeedShare -> 3
                    is AdiClubPoints -> 8
                    else -> throw IllegalArgumentException("unknown viewType for position $it")
                }
            }

    /**
     * If getItem returns null, nothing is bound and the holder keeps whatever it showed before.
     * The cast fails for any holder that is not a FeedItemViewHolder. The order of the holder
     * checks only matters if one holder class extends another.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedViewHolder = holder as FeedItemViewHolder<*, *>
        val element = getItem(position)

        element?.let {
            // Running inside adapterHelper makes feedItemViewHolderActions reachable for the
            // action objects built below.
            adapterHelper.run {
                when {
                    holder is RunSessionFeedItemViewHolder -> {
                        holder.run {
                            val runSession = it as RunSession
                            viewModel.bind(runSession)
                            // The action object is rebuilt on every bind so that a reused holder
                            // acts on the item now at this position, not on an earlier one.
                            runSessionViewHolderActions = RunSessionBindActions(feedItemViewHolderActions, runSession)
                        }
                    }
                    holder is BlogPostsFeedItemViewHolder -> {
                        holder.run {
                            viewModel.apply {
                                // Only the id is taken from the bound item. The posts actually
                                // shown are looked up again from the data store's blog post entry.
                                selectedBlogPostId = (it as BlogPosts).id

                                // The snapshot is searched for the first BlogPosts whose id
                                // matches. If none matches, matchingPosts is null.
                                val matchingPosts = dataStore.entryFor(FeedItemTypeIdentifier.BLOG_POST)
                                    .snapshot()
                                    .filterIsInstance<BlogPosts>()
                                    .firstOrNull { blogPost ->
                                        blogPost.id == selectedBlogPostId
                                    }
                                // The Success state is posted only when a match is found.
                                // Otherwise the ui state keeps its previous value.
                                matchingPosts?.let { blogPosts ->
                                    uiState.postValue(
                                        FeedItemViewHolderViewModel.FeedItemViewHolderUiModel.Success(
                                            blogPosts
                                        )
                                    )
                                }
                                // This runs even without a match, so the holder's blogPosts
                                // becomes null in that case.
                                this.blogPosts = matchingPosts
                            }
                        }
                    }
                    holder is LoadingFeedItemViewHolder -> {
                        holder.run {
                            viewModel.postSuccess(it as LoadingItem)
                        }
                    }
                    holder is FollowSuggestionsFeedItemViewHolder -> {
                        holder.run {
                            val suggestions = it as FollowSuggestions
                            viewModel.postSuccess(suggestions)
                            // The embedded view is refreshed only when the new suggestions differ
                            // from the last ones stored on this holder. Rebinding equal data
                            // therefore does not reload it. The comparison uses !=, which is
                            // equals.
                            if (followSuggestions != suggestions) {
                                refreshableView.refresh(null)
                            }
                            followSuggestions = suggestions
                        }
                    }
                    holder is PromotedChallengeFeedItemViewHolder -> {
                        holder.run {
                            viewModel.postSuccess(it as PromotedChallenge)
                        }
                    }
                    holder is LiveTrackingActivitiesFeedItemViewHolder -> {
                        holder.run {
                            val activities = it as LiveTrackingActivities
                            viewModel.postSuccess(activities)
                            // This works the same as follow suggestions: refresh only on changed
                            // data, then store the new value for the next comparison.
                            if (liveTrackingActivities != activities) {
                                refreshableView.refresh(null)
                            }
                            liveTrackingActivities = activities
                        }
                    }
                    // The NorviVio holder binds itself without being given the element.
                    holder is NorviVioViewHolder -> {
                        holder.run {
                            bind()
                        }
                    }
                    holder is FeedShareFeedItemViewHolder -> {
                        holder.run {
                            val feedShare = it as FeedShare
                            // As with run sessions, the actions are rebuilt for the current
                            // FeedShare on each bind.
                            viewModel.onBind(feedShare)
                            feedShareViewHolderActions = FeedShareBindActions(feedItemViewHolderActions, feedShare)
                        }
                    }
                    holder is AdiClubPointsViewHolder -> {
                        /* we have nothing to bind here, the Compose view to display will only be created once */
                    }
                    else -> throw IllegalArgumentException("unknown viewHolder type (${feedViewHolder})!")
                }
            }
        }
    }

    /**
     * Running in the helper and then in lifecycleOwner makes lifecycleScope below resolve to that
     * owner's scope, and makes configDelegate, activity and applicationContext reachable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        adapterHelper.run {
            lifecycleOwner.run {
                when (viewType) {
                    2 -> {
                        R.layout.list_item_social_feed_run_session.let { viewRes ->
                            LayoutInflater.from(parent.context)
                                .inflate(viewRes, parent, false) as View
                        }.let { view ->
                            RunSessionFeedItemViewHolder(view)
                        }.also { runSessionFeedItemViewHolder ->
                            runSessionFeedItemViewHolder.viewModel =
                                RunSessionFeedItemViewHolderViewModel(
                                    lifecycleScope,
                                    SocialFeedTracker(applicationContext.applicationContext)
                                )
                            // Setup is called only after the view model is assigned, because the
                            // holder receives it through a property and not through its
                            // constructor.
                            runSessionFeedItemViewHolder.onSetupView(lifecycleOwner)
                        }
                    }
                    // Follow suggestions, promoted challenge, live tracking and AdiClub points all
                    // inflate the same frame container layout. Here the config supplies a compact
                    // view, which is then placed inside the container.
                    4 -> {
                        val viewRes = R.layout.list_item_social_feed_frame_container
                        val config = configDelegate.config.getFollowSuggestionsCompactView(parent.context)
                        val view = LayoutInflater.from(parent.context).inflate(
                            viewRes, parent, false
                        )
                        val viewHolder = FollowSuggestionsFeedItemViewHolder(config, view)
                        val viewBinding = ListItemSocialFeedFrameContainerBinding.bind(
                            viewHolder.itemView
                        )
                        // The config-provided refreshable view only appears once it is added to
                        // frameContainer. onBindViewHolder later calls refresh on this same view.
                        viewBinding.frameContainer.addView(viewHolder.refreshableView.view)
                        viewHolder
                    }
                    1 -> {
                        R.layout.list_item_social_feed_blog_posts.let { viewRes ->
                            LayoutInflater.from(parent.context)
                                .inflate(viewRes, parent, false) as View
                        }.let { view ->
                            BlogPostsFeedItemViewHolder(view)
                        }.also { blogPostsFeedItemViewHolder ->
                            blogPostsFeedItemViewHolder.viewModel = BlogPostsFeedItemViewHolderViewModel(
                                SocialFeedTracker(applicationContext.applicationContext)
                            )
                            blogPostsFeedItemViewHolder.setupView(lifecycleOwner)
                        }
                    }
                    5 -> {
                        R.layout.list_item_social_feed_frame_container
                            .let { viewRes ->
                                LayoutInflater.from(parent.context).inflate(
                                    viewRes, parent, false
                                )
                            }.let { view ->
                                PromotedChallengeFeedItemViewHolder(
                                    configDelegate,
                                    view,
                                    refreshFeedDelegate
                                )
                            }.also { promotedChallengeFeedItemViewHolder ->
                                promotedChallengeFeedItemViewHolder.viewModel =
                                    PromotedChallengeFeedItemViewHolderViewModel(
                                        SocialFeedTracker(applicationContext.applicationContext)
                                    )
                                // Observation starts after the view model is assigned, using the
                                // adapter-wide lifecycle owner.
                                promotedChallengeFeedItemViewHolder.observeViewModel(lifecycleOwner)
                            }
                    }
                    // No view model is assigned here. onBindViewHolder still calls
                    // viewModel.postSuccess on this holder type.
                    0 -> {
                        R.layout.list_item_social_feed_run_session_loading.let { viewRes ->
                            LayoutInflater.from(parent.context)
                                .inflate(viewRes, parent, false)
                        }.let { view ->
                            LoadingFeedItemViewHolder(view)
                        }
                    }
                    6 -> {
                        val viewRes = R.layout.list_item_social_feed_frame_container
                        val config = configDelegate.config.getLiveTrackingActivitiesView(parent.context)
                        val view = LayoutInflater.from(parent.context).inflate(
                            viewRes, parent, false
                        )
                        val viewHolder =
                            LiveTrackingActivitiesFeedItemViewHolder(config, view)
                        val viewBinding = ListItemSocialFeedFrameContainerBinding.bind(
                            viewHolder.itemView
                        )
                        viewBinding.frameContainer.addView(viewHolder.refreshableView.view)
                        viewHolder
                    }
                    // The layout is turned into a generated binding, and the holder gets the
                    // lifecycle owner and configDelegate directly.
                    NorviVioViewHolder.viewType -> {
                        R.layout.list_item_social_feed_norvi_vio
                            .let { viewRes ->
                                LayoutInflater.from(parent.context).inflate(
                                    viewRes, parent, false
                                )
                            }.let { view ->
                                ListItemSocialFeedNorviVioBinding.bind(view)
                            }.let { binding ->
                                NorviVioViewHolder(
                                    lifecycleOwner,
                                    configDelegate,
                                    binding
                                )
                            }
                    }
                    3 -> {
                        R.layout.list_item_social_feed_feed_share.let { viewRes ->
                            LayoutInflater.from(parent.context)
                                .inflate(viewRes, parent, false)
                        }.let { view ->
                            FeedShareFeedItemViewHolder(view)
                        }.also { feedShareFeedItemViewHolder ->
                            feedShareFeedItemViewHolder.viewModel =
                                FeedShareFeedItemViewHolderViewModel(
                                    lifecycleScope,
                                    SocialFeedTracker(applicationContext.applicationContext)
                                )
                            feedShareFeedItemViewHolder.setupView(lifecycleOwner)
                        }
                    }
                    // Unlike the other frame-container types, this view comes from
                    // SocialFeedConfigProvider with the application context, and the activity is
                    // passed as the view's context.
                    8 -> {
                        val statusView = SocialFeedConfigProvider.getConfig(applicationContext).getMembershipStatusView(activity)
                        val viewRes = R.layout.list_item_social_feed_frame_container
                        val view = LayoutInflater.from(parent.context).inflate(viewRes, parent, false)
                        val viewHolder = AdiClubPointsViewHolder(view, statusView)
                        // The status view is added to the container once, at creation. This is why
                        // onBindViewHolder binds nothing for this type.
                        viewHolder.addViewToContainer(lifecycleOwner)
                        viewHolder
                    }
                    else -> throw IllegalArgumentException(
                        "cannot create viewHolder for unknown type $viewType!"
                    )
                }
            }
        }

    /**
     * Non-feed holders fail the cast. For promoted challenges, an event is tracked on every
     * attach, including each time the item scrolls back into view, but only while
     * SocialFeedDataStore has a promoted challenge with non-null data.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as FeedItemViewHolder<*, *>).let { feedViewHolder ->
            super.onViewAttachedToWindow(feedViewHolder)

            when (feedViewHolder) {
                is PromotedChallengeFeedItemViewHolder -> {
                    feedViewHolder.viewModel.run {
                        // The challenge's data value is sent as ui_challenge_id, together with the
                        // fixed source and container names.
                        SocialFeedDataStore.findPromotedChallenge()?.data?.let { challengeId ->
                            val context = tracker.context
                            tracker.commonTracker.trackEvent(
                                context,
                                "view.content_card",
                                "social_feed",
                                mapOf(
                                    "ui_source" to "social_feed",
                                    "ui_container" to "challenge_promotion",
                                    "ui_challenge_id" to challengeId
                                )
                            )
                        }
                    }
                }
                else -> feedViewHolder.toString()
            }
        }
    }

    /**
     * The view model is created once per holder in onCreateViewHolder. It is cleared here on
     * recycle, and the same instance is bound again if the holder is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as FeedItemViewHolder<*, *>).let { feedViewHolder ->
            super.onViewRecycled(feedViewHolder)

            feedViewHolder.viewModel.onCleared()
        }
    }

    /**
     * Two items count as the same entry when their getItemId values are equal. Their contents
     * count as unchanged when they are equal by equals. An item with the same id but changed data
     * is therefore rebound rather than treated as a move.
     */
    object FeedItemViewHolderComparator : DiffUtil.ItemCallback<FeedItem>() {
        override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
            return oldItem.getItemId() == newItem.getItemId()
        }
    }
}
