/*
 * Runs the social feed screen: it builds the feed list, the empty, loading and error views, the
 * toolbar menu and the comment input bar, and it forwards user actions from the feed rows to the
 * view model as events. The view model sends data back two ways. State changes go through
 * toUiState and renderUiState, which switch which view is visible. One-off events are collected
 * while the view is started and handled in handleEvent, which opens screens or shows and hides the
 * comment bar. Results from the image viewer and the composer come back through startForResult. A
 * result from the composer can trigger a refresh.
 */
package com.dradatro.android.socialfeed.presentation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.imageviewer.view.ImageViewerActivity
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.RtSocialFeed
import com.dradatro.android.socialfeed.config.SocialFeedConfig
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.databinding.FragmentSocialFeedBinding
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostActivity
import com.dradatro.android.socialfeed.model.FeedItem
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.base.SocialFeedBaseTrackingFragment
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.presentation.view.FeedItemViewHolderActions
import com.dradatro.android.socialfeed.presentation.view.PostPhotosActions
import com.dradatro.android.socialfeed.presentation.view.SocialFeedAdapter
import com.dradatro.android.socialfeed.presentation.view.SocialFeedAdapterHelper
import com.dradatro.android.socialfeed.presentation.view.SocialFeedInitialLoadAdapter
import com.dradatro.android.socialfeed.presentation.viewmodel.Event
import com.dradatro.android.socialfeed.presentation.viewmodel.SocialFeedState
import com.dradatro.android.socialfeed.presentation.viewmodel.SocialFeedViewModel
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker
import com.dradatro.android.socialfeed.util.NotificationInboxHelper
import com.dradatro.android.socialfeed.util.SocialFeedRefreshFlagImpl
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar
import com.dradatro.android.socialinteractions.features.commentinputbar.CommentInputBar.Companion.show
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.launch

/**
 * The main Fragment for the Social Feed.
 */
internal open class SocialFeedFragment :
    SocialFeedBaseTrackingFragment(R.layout.fragment_social_feed),
    FeedItemViewHolderActions,
    RtEmptyStateView.OnCtaButtonClickListener {
    internal lateinit var binding: FragmentSocialFeedBinding
    internal lateinit var socialFeedAdapter: SocialFeedAdapter
    /**
     * Registered in onCreateView and shared by the image viewer and the composer, so both results
     * arrive in the same callback.
     */
    private lateinit var startForResult: ActivityResultLauncher<Intent>

    /**
     * Assigned in onViewCreated; the view model factory reads it, so viewModel must not be touched
     * before that assignment.
     */
    private lateinit var configDelegate: SocialFeedConfigDelegate
    lateinit var refreshFlag: SocialFeedRefreshFlagImpl

    /**
     * Row that last opened the image viewer; the activity result uses it to restore the photo the
     * user last viewed.
     */
    private var postPhotosActions: PostPhotosActions? = null
    /**
     * Becomes true only at the end of onViewCreated, after binding, adapter and observers exist.
     */
    internal var viewInitialized = false

    private val userRepo = UserServiceLocator.getUserRepo()

    /**
     * Lazily created on first access and kept in the fragment's ViewModelStore; the factory runs
     * only when the store has no instance yet. The first access is in onViewCreated after
     * configDelegate is set.
     */
    internal val viewModel: SocialFeedViewModel by ViewModelLazy(
        SocialFeedViewModel::class,
        { viewModelStore },
        {
            // Creates the view model with the application context, so it does not hold on to this
            // fragment's context.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    SocialFeedViewModel(
                        requireContext().applicationContext as Application,
                        userRepo,
                        configDelegate,
                    ) as T
            }
        },
    )

    /**
     * What the screen shows; renderUiState makes exactly one of empty, list, loading or error
     * visible for each case. Refreshing keeps the list shown as well.
     */
    sealed class UiState {
        object Loading : UiState()
        object Feed : UiState()
        object Empty : UiState()
        object Refreshing : UiState()
        // Carries string and drawable resource ids that are resolved against the error view's
        // context when rendered.
        class Error(@StringRes val titleRes: Int, @StringRes val messageRes: Int, @DrawableRes val iconRes: Int) : UiState()
    }

    /**
     * The error view's button retries by asking the view model to refresh.
     */
    override fun onCtaButtonClicked() {
        viewModel.onRefresh()
    }

    override fun onPhotoClicked(
        clickedPhotoUrl: String,
        photos: List<String>,
        currentPhotoItemListener: PostPhotosActions,
    ) {
        // Kept before the event is posted so the viewer's result can report back to the row that
        // opened it.
        this.postPhotosActions = currentPhotoItemListener
        viewModel.postEvent(Event.OpenImageViewer(clickedPhotoUrl, photos))
    }

    override fun openUserProfile(userGuid: String) {
        viewModel.postEvent(Event.OpenUserProfile(userGuid))
    }

    override fun openUserFeed(userGuid: String) {
        activity?.let {
            RtSocialFeed.startFeedShareActivity(
                context = it,
                postId = userGuid,
                uiSource = "social_feed",
            )
        }
    }

    /**
     * Anchored to the root view, so the snackbar appears at the bottom of the whole screen.
     */
    override fun showMessage(text: String) {
        Snackbar.make(binding.root, text, Snackbar.LENGTH_LONG).show()
    }

    override fun onCommentClicked(type: PostType, runSessionId: String) {
        // Result is null when no list has been loaded yet, and -1 when the post is not in the
        // current list.
        val postIndex = viewModel.pagedList.value?.indexOfFirst { it.itemId == runSessionId }
        // In either case no event is posted, so the tap does nothing.
        if (postIndex != null && postIndex >= 0) {
            viewModel.postEvent(
                Event.ShowCommentInputBar(type, runSessionId, postIndex),
            )
        }
    }

    override fun onActivityClicked(runSessionId: String) {
        // Looks the session up in the data store's activity entry, not in the paged list. If the
        // item is missing or is not a RunSession, nothing happens.
        val feedItem = SocialFeedDataStore
            .entryFor(FeedItemTypeIdentifier.ACTIVITY)
            .items.firstOrNull { it.itemId == runSessionId }

        (feedItem as? RunSession)?.let {
            viewModel.postEvent(Event.OpenActivityDetails(it))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_social_feed_tab, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // On RESULT_OK, the photo extra restores the viewer position and the share-created extra
        // refreshes the feed. Other result codes are ignored.
        startForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let {
                        it.getStringExtra("extras_last_viewed_photo_url")?.let { lastViewedPhotoUrl ->
                            postPhotosActions?.setCurrentPhotoItem(
                                lastViewedPhotoUrl,
                            )
                        }
                    }

                    // If we receive this value back a feed share was created and we need to
                    // refresh the feed.
                    if (result.data?.getStringExtra("feed_share_created") != null) {
                        // Set before the refresh so the adapter is prepared for the list that the
                        // refresh delivers.
                        socialFeedAdapter.pendingListCallback = true
                        viewModel.onRefresh()
                    }
                }
            }
        return inflater.inflate(R.layout.fragment_social_feed, container, false)
    }

    /**
     * Returns true for the two handled items so the menu click is consumed. Other items go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_social_feed_tab_connection_discovery -> {
                configDelegate.config.clearCache(requireContext())
                true
            }
            R.id.menu_social_feed_feed_share_composer -> {
                viewModel.postEvent(Event.OpenFeedShareComposer)
                // Logged after the event is posted, with the navigation bar as the source of the
                // tap.
                val tracker: SocialFeedTracker = viewModel.tracker
                tracker.commonTracker.trackInteractionEvent(
                    tracker.context,
                    "open.feed-share_composer",
                    "social_feed",
                    mapOf("ui_source" to "social_feed_navigation_bar"),
                )
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Holds the badge click callback and updates the inbox badge on the menu item.
     */
    internal val notificationInboxHelper = NotificationInboxHelper()

    /**
     * Runs again each time the menu is invalidated, as in onResume. Each run calls onFeedOpened,
     * rebinds the bell click and refreshes the badge.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        viewModel.configDelegate.config.onFeedOpened()
        val inbox = menu.findItem(R.id.menu_social_feed_tab_inbox)
        // Built here with requireActivity inside the lambda, so the activity is looked up only
        // when the bell is tapped.
        val openInboxScreen = {
            configDelegate.config.openFeedScreen(requireActivity())
        }
        // If the inbox item has no action view or no bell container, no click listener is set, but
        // the badge is still updated below.
        inbox.actionView?.findViewById<View?>(R.id.notificationInboxBellContainer)?.let { v ->
            TooltipCompat.setTooltipText(v, inbox.title)
            // The badge is updated right after the tap, so it reflects the state after the inbox
            // has been opened.
            v.setOnClickListener {
                openInboxScreen()
                notificationInboxHelper.onBadgeClick?.invoke()
                notificationInboxHelper.updateBadge(inbox)
            }
        }

        notificationInboxHelper.updateBadge(inbox)
    }

    override fun onResume() {
        super.onResume()
        // Forces onPrepareOptionsMenu to run so the inbox badge is current each time the screen
        // comes back.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentSocialFeedBinding.bind(view)
        // Must come before anything that reads viewModel, because the view model's factory needs
        // it.
        configDelegate = SocialFeedConfigDelegate(requireContext())
        refreshFlag = SocialFeedRefreshFlagImpl(requireContext())

        val adapterHelper = SocialFeedAdapterHelper(
            requireActivity(),
            viewLifecycleOwner,
            this,
            SocialFeedConfigDelegate(binding.root.context),
        )
        // The first lambda lets the adapter scroll the list back to the top. The second lets it
        // trigger a refresh.
        socialFeedAdapter = SocialFeedAdapter(
            adapterHelper,
            { binding.socialFeedList.scrollToPosition(0) },
            viewModel::onRefresh,
        )

        (activity as AppCompatActivity).apply {
            // This cast assumes the host activity is an AppCompatActivity and the layout's toolbar
            // is a Toolbar. Otherwise it throws.
            setSupportActionBar(binding.toolbar as Toolbar)
            title = getString(R.string.social_feed_title)

            // Resolves to the fragment's setHasOptionsMenu, since the activity receiver has no
            // such method.
            setHasOptionsMenu(true)
            invalidateOptionsMenu()
        }

        binding.socialFeedRefresh.setupSwipeRefresh()
        val initialLoadAdapter = SocialFeedInitialLoadAdapter()
        binding.loadingState.adapter = initialLoadAdapter
        // Starts collecting events before the list and observers are set up. Collection only runs
        // while the view is STARTED.
        setupFeedObserver()
        binding.socialFeedList.apply {
            addOnScrollListener(socialFeedScrollListener())
            adapter = socialFeedAdapter
            // With no item animator, rows change in place when a new list is submitted.
            itemAnimator = null
        }

        viewModel.pagedList.observe(
            viewLifecycleOwner,
            feedItemsObserver(),
        )
        // The comment bar shows the current user's avatar and gold status.
        binding.commentInputBar.setAvatar(userRepo.avatarUrl(), userRepo.isGoldUser())
        setupFeed()

        setupListener()
        viewInitialized = true
    }

    /**
     * repeatOnLifecycle cancels collection when the view drops below STARTED and restarts it on
     * return, so events are not handled while stopped.
     */
    private fun setupFeedObserver() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { handleEvent(it) }
            }
        }
    }

    /**
     * Every state change is mapped to a UiState and rendered. For example, Success with itemCount
     * 0 becomes Empty, which shows only the empty view.
     */
    private fun setupFeed() {
        viewModel.state.observe(viewLifecycleOwner, Observer { renderUiState(it.toUiState()) })
    }

    /**
     * The view model's state as the screen renders it: a refreshed feed without items is empty.
     */
    private fun SocialFeedState.toUiState(): UiState = when (this) {
        is SocialFeedState.Loading -> UiState.Loading
        is SocialFeedState.Refreshing -> UiState.Refreshing
        is SocialFeedState.Success -> if (itemCount > 0) UiState.Feed else UiState.Empty
        is SocialFeedState.Error -> UiState.Error(titleResId, messageResId, iconResId)
    }

    /**
     * When the user starts dragging the list, an open comment bar is closed and its text is saved
     * to the cache.
     */
    private fun socialFeedScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    saveCommentInputBar()
                }
            }
        }
    }

    /**
     * Each new PagedList from the view model replaces the adapter's list.
     */
    private fun feedItemsObserver(): Observer<PagedList<FeedItem>?> {
        return Observer {
            socialFeedAdapter.submitList(it)
        }
    }

    /**
     * The pull gesture asks the view model to refresh. The spinner is stopped only when the
     * rendered state is no longer Refreshing.
     */
    private fun SwipeRefreshLayout.setupSwipeRefresh() {
        val uiAccentColor = R.color.primary
        setColorSchemeResources(uiAccentColor)
        setOnRefreshListener { viewModel.onRefresh() }
    }

    /**
     * Suspends until the fragment is resumed and then checks the flag once. It runs again only if
     * the view is recreated.
     */
    private fun setupListener() {
        lifecycleScope.launchWhenResumed {
            // refresh the feed if a refresh was requested meanwhile
            if (refreshFlag.isRefreshNeeded()) {
                viewModel.onRefresh()
            }
        }
    }

    private fun renderUiState(state: UiState) {
        with(binding) {
            emptyState.isVisible = state is UiState.Empty
            // The list stays visible while refreshing, so the current items remain on screen under
            // the spinner.
            socialFeedList.isVisible = state is UiState.Feed || state is UiState.Refreshing
            socialFeedRefresh.isRefreshing = state is UiState.Refreshing
            loadingState.isVisible = state is UiState.Loading
            errorState.isVisible = state is UiState.Error

            // Texts and icon are set only for errors. Other states leave the error view's last
            // contents while it is hidden.
            if (state is UiState.Error) {
                errorState.mainMessage = (
                    errorState.context.getString(state.messageRes)
                )
                errorState.title = errorState.context.getString(state.titleRes)
                errorState.iconDrawable =
                    ContextCompat.getDrawable(errorState.context, state.iconRes)
            }

            errorState.setOnCtaButtonClickListener(this@SocialFeedFragment)
        }
    }

    /**
     * Each navigation event is checked against the comment bar first. If the bar is open, the
     * event only closes the bar and saves its text.
     */
    private fun handleEvent(event: Event) {
        when (event) {
            is Event.OpenUserProfile -> {
                // dismissCommentInputBar returns true only if the bar was visible, so a tap with
                // the bar open just closes it.
                if (dismissCommentInputBar(save = CommentInputBar.CommentInputBarCache.CacheMode.SAVE_TO_CACHE)) {
                    return // Don't allow opening the user profile if the comment input bar is open
                } else {
                    configDelegate.config.openFeedWithDeepLink(requireContext(), event.userGuid, event.uiSource)
                }
            }
            is Event.OpenActivityDetails -> {
                if (dismissCommentInputBar(save = CommentInputBar.CommentInputBarCache.CacheMode.SAVE_TO_CACHE)) {
                    return // Don't allow opening activity details if the comment input bar is open
                }

                // Builds the SocialFeedUser from the session's user fields and passes the
                // session's postId as userGuid.
                with(event.runSession.user) {
                    configDelegate.config.openUserFeed(
                        context = requireContext(),
                        userGuid = event.runSession.postId,
                        user = SocialFeedConfig.SocialFeedUser(
                            id = userId,
                            guid = guid,
                            firstName = firstName,
                            lastName = lastName,
                        ),
                    )
                }
            }
            is Event.OpenImageViewer -> {
                // Started through startForResult so the last viewed photo comes back to the row
                // that opened the viewer.
                ImageViewerActivity.launch(
                    requireContext(),
                    startForResult,
                    event.clickedPhotoUrl,
                    event.photos,
                )
            }
            is Event.ShowCommentInputBar -> {
                // A second comment tap while the bar is open closes it with the text cached
                // instead of opening it again.
                if (dismissCommentInputBar(save = CommentInputBar.CommentInputBarCache.CacheMode.SAVE_TO_CACHE)) {
                    return // Don't show the input bar if its already open
                }

                val layoutManager = binding.socialFeedList.layoutManager as LinearLayoutManager
                // This is the measured height of the post's row. If the row is not laid out,
                // findViewByPosition returns null and the bar is not shown.
                val actionBarHeight = layoutManager.findViewByPosition(
                    event.positionWithinFeed,
                )?.measuredHeight
                actionBarHeight?.let { actionBarHeight ->
                    configDelegate.config.showFeedTab(requireActivity(), false)
                    // The feed tab is hidden while the bar is open. The lambdas handle close,
                    // sending a comment and the bar's layout step in that order.
                    binding.commentInputBar.show(
                        requireActivity(),
                        event.postId,
                        true,
                        true,
                        {
                            // Closing the bar with its own button discards the cached draft
                            // instead of saving it.
                            dismissCommentInputBar(save = CommentInputBar.CommentInputBarCache.CacheMode.REMOVE_FROM_CACHE)
                        },
                        { comment: String ->
                            viewModel.onAddCommentButtonClicked(PostIdentifier(event.postType, event.postId), comment)
                        },
                        {
                            // The offset puts the row's bottom just above the bar. For a list 1600
                            // tall, a bar 200 tall and a row 400 tall, the row's top sits at 1000
                            // and it ends at 1400.
                            val inputBarHeight = binding.commentInputBar.height
                            // keep the commented post visible above the input bar
                            (binding.socialFeedList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                event.positionWithinFeed,
                                binding.socialFeedList.height - inputBarHeight - actionBarHeight,
                            )
                        },
                    )
                }
            }
            is Event.HideCommentInputBar -> {
                // A hide event from the view model also discards the cached draft.
                dismissCommentInputBar(save = CommentInputBar.CommentInputBarCache.CacheMode.REMOVE_FROM_CACHE)
            }
            is Event.ShowCommentError -> {
                Snackbar.make(
                    binding.commentInputBar,
                    event.messageResId,
                    Snackbar.LENGTH_LONG,
                )
                    .setAnchorView(binding.commentInputBar)
                    .show()
                // The snackbar is anchored so it appears above the bar, and the typed text is
                // cleared after the error.
                binding.commentInputBar.resetInput(shouldClearInput = true)
            }
            is Event.OpenFeedShareComposer -> {
                val hostActivity = requireActivity()
                val intent = Intent(hostActivity, ComposeMessagePostActivity::class.java)
                    .putExtra("uiSource", "social_feed")
                // Launched through startForResult so a created share comes back as the
                // feed_share_created extra and refreshes the feed.
                startForResult.launch(intent)
            }
            else -> {
            }
        }
    }

    private fun saveCommentInputBar() {
        dismissCommentInputBar(save = CommentInputBar.CommentInputBarCache.CacheMode.SAVE_TO_CACHE)
    }

    /**
     * Returns whether the bar was open. Callers use this to decide whether a tap only closes the
     * bar.
     */
    private fun dismissCommentInputBar(save: CommentInputBar.CommentInputBarCache.CacheMode): Boolean {
        return if (binding.commentInputBar.isVisible) {
            binding.commentInputBar.hide(save)
            // Restores the feed tab that was hidden when the bar was shown.
            configDelegate.config.showFeedTab(requireActivity(), true)
            true
        } else {
            false
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
