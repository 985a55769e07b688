/*
 * Shows a ranked list from a leaderboard view model and pins the highlighted row to the top or
 * bottom edge when that row is scrolled out of view. onCreate must read the filter configuration
 * before anything touches the lazily built view model, because the factory reads it. It then
 * collects the view model's toolbar, view-state, banner, action-event and highlighted-item flows,
 * starts loading, and feeds list positions to pagination. Menu items exist only after
 * onCreateOptionsMenu, which asks the view model to re-emit toolbar state. The highlighted-item
 * collector and the scroll listener share userRank and stickyLoaded and apply the same pinning
 * rules.
 */
package com.dradatro.android.leaderboard.feature.view

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.RtImageLoader
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.leaderboard.config.LeaderboardConfigHelper
import com.dradatro.android.leaderboard.databinding.ActivityLeaderboardBinding
import com.dradatro.android.leaderboard.feature.ActionEvent
import com.dradatro.android.leaderboard.feature.LeaderboardViewModel
import com.dradatro.android.leaderboard.feature.RankItemUiMapper
import com.dradatro.android.leaderboard.feature.ViewState
import com.dradatro.android.leaderboard.feature.empty.EmptyStateProvider
import com.dradatro.android.leaderboard.feature.filter.FilterBottomSheet
import com.dradatro.android.leaderboard.feature.filter.FilterSearchView
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.repo.LeaderboardRepo
import com.dradatro.android.leaderboard.repo.UserRepo
import com.dradatro.android.leaderboard.tracking.main.TrackingProvider
import com.dradatro.android.leaderboard.usecases.FetchLeaderboardPaginatedUseCase
import com.dradatro.android.leaderboard.usecases.JoinLeaderboardUseCase
import com.dradatro.android.leaderboard.usecases.SearchRankItemsUseCase
import com.dradatro.android.pagination.ui.lastVisiblePositionFlow
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.ThemeUtil
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * onCreate wraps its body in TraceMachine enter and exit calls, and each throwing path calls
 * exitMethod before it throws.
 */
@Instrumented
class LeaderboardActivity : AppCompatActivity(), TraceFieldInterface {

    private val binding by viewBinding(ActivityLeaderboardBinding::inflate)

    private val rankAdapter = RankAdapter()
    /**
     * Assigned in onCreate from the intent. The view-model factory reads it, so accessing
     * viewModel before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var filters: FilterConfiguration

    /**
     * These stay null until onCreateOptionsMenu runs. Toolbar emissions that arrive earlier only
     * set the title, because the item updates use safe calls.
     */
    private var searchItem: MenuItem? = null
    private var inviteItem: MenuItem? = null
    private var followingItem: MenuItem? = null
    private var filtersItem: MenuItem? = null

    /**
     * Holds the highlighted item's rank, used directly as an adapter position in the pinning
     * checks; -1 means no highlighted row, and the pinning branch is then never taken.
     */
    private var userRank = -1
    /**
     * Cleared on Loading or when the highlight becomes null, and set once the first placement for
     * a highlighted row has run; while false, the scroll listener does nothing.
     */
    internal var stickyLoaded = false

    /**
     * The viewModels delegate runs this factory on first access, which in onCreate is the toolbar
     * collector, after filters is set. Both getUserData()!! calls throw NullPointerException when
     * the repo returns no user data.
     */
    private val viewModel: LeaderboardViewModel by viewModels {
        GenericViewModelFactory(LeaderboardViewModel::class.java) {
            val trackingProvider = TrackingProvider(this, filters)
            val config = LeaderboardConfigHelper.get(applicationContext)
            val userRepo = UserRepo(userDataSource = config.userDataProvider)

            LeaderboardViewModel(
                FetchLeaderboardPaginatedUseCase(LeaderboardRepo()),
                JoinLeaderboardUseCase(userRepo),
                SearchRankItemsUseCase(),
                RankItemUiMapper(this, filters),
                filterConfiguration = filters,
                trackingProvider = trackingProvider,
                leaderboardConfig = config,
                leaderboardTracker = TrackingProvider.createTracker(trackingProvider),
                userData = userRepo.getUserData()!!,
                emptyStateUiMapper = EmptyStateProvider.create(
                    filters = filters,
                    userData = userRepo.getUserData()!!
                )
            )
        }
    }

    /**
     * Assigned only at the end of onCreate, so the OpenFilters handler and onDestroy depend on
     * onCreate having completed.
     */
    private lateinit var filterBottomSheet: FilterBottomSheet

    override fun _nr_setTrace(trace: Trace?) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing(LeaderboardActivity::class.java.simpleName)
        TraceMachine.enterMethod(null, "LeaderboardActivity#onCreate", null)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing "filterConfig" extra ends the trace and throws, so the screen cannot start
        // without a configuration.
        filters = intent?.getParcelableExtra<FilterConfiguration>("filterConfig")
            ?: run {
                TraceMachine.exitMethod()
                throw IllegalArgumentException("FilterConfiguration must be setup in the LeaderboardActivity in order to created the it")
            }

        setupNavigation()

        setupList()

        // filterNotNull skips the initial null value. The search view is created once, the first
        // time showSearch is true; after that actionView is non-null, so its listeners are not
        // attached again.
        viewModel.toolbarState.filterNotNull().onEach { state ->

            supportActionBar?.title = state.title
            followingItem?.isVisible = state.showFollowing
            inviteItem?.isVisible = state.showInvite
            searchItem?.isVisible = state.showSearch
            filtersItem?.isVisible = state.showOpenFilters

            if (state.showSearch && (searchItem?.actionView == null)) {
                searchItem?.actionView = FilterSearchView(this)

                (searchItem?.actionView as FilterSearchView).apply {
                    onQueryTextChange = viewModel::applySearchFilter
                    onOpenSearchListener = {
                        viewModel.onOpenSearch()
                    }
                    // Writing a fresh non-search toolbar state back into toolbarState makes this
                    // same collector run again and restore menu visibility.
                    onCloseSearchListener = {
                        viewModel.toolbarState.value = viewModel.rankItemUiMapper.getToolbarState(false)
                    }
                }
            }
        }.launchIn(lifecycleScope)

        // distinctUntilChanged keeps an equal state from being applied twice. The two visibility
        // lines below are set on every state, whichever branch follows.
        viewModel.viewStateFlow.distinctUntilChanged().onEach { viewState ->

            binding.leaderboardFullScreenEmptyState.isVisible = viewState is ViewState.EmptyList
            binding.leaderboardProgressBar.isVisible = viewState is ViewState.Loading

            // Resetting stickyLoaded here makes the next highlighted item run its first-placement
            // check again after a reload.
            if (viewState == ViewState.Loading) {
                binding.leaderboardRankList.isVisible = false
                stickyLoaded = false
                hideStickyContainers()
            } else if (viewState is ViewState.Success) {
                val animateFirstPage = viewState.animateFirstPage
                val rankItems = (viewState).rankItems

                if (animateFirstPage) {
                    binding.leaderboardRankList.scrollToPosition(0)
                    // INVISIBLE rather than GONE lets the list lay out the submitted page while
                    // hidden, and the reveal follows 240 ms later.
                    binding.leaderboardRankList.visibility = View.INVISIBLE

                    // Reveal the list once the first page has been laid out
                    binding.leaderboardRankList.postDelayed({
                        binding.leaderboardRankList.isVisible = true
                    }, 240)
                    rankAdapter.submitList(rankItems)
                } else {
                    rankAdapter
                        .submitList(rankItems)
                }
            } else if (viewState is ViewState.Empty) {
                // The line above hides the full-screen empty view for every state except
                // EmptyList, so for Empty that view is filled and shown only through
                // setErrorDataAndShow.
                binding.leaderboardRankList.visibility = View.GONE

                binding.leaderboardFullScreenEmptyState.setErrorDataAndShow(viewState) {
                    viewModel.onEmptyStateCtaClicked()
                }
                hideStickyContainers()
            }
        }.launchIn(lifecycleScope)

        // Each visible emission reloads the avatar, which is circle-cropped, and fades the banner
        // in from alpha 0. A null or empty imageUrl hides only the image container, and the text
        // and CTA are still set.
        viewModel.emptyBannerState.filterNotNull().onEach { emptyBannerState ->
            val showBanner = emptyBannerState.isVisible
            with(binding.leaderboardBanner.binding) {
                leaderboardEmptyStateBanner.isVisible = showBanner
                if (showBanner) {
                    val avatarUrl = emptyBannerState.imageUrl
                    if (avatarUrl.isNullOrEmpty()) {
                        leaderboardBannerImageContainer.isVisible = false
                    } else {
                        leaderboardBannerImageContainer.isVisible = true
                        val imageBuilder = ImageBuilder.create(root.context)
                        imageBuilder.url = avatarUrl
                        imageBuilder.transformations.add(CircleCrop())
                        RtImageLoader.loadImage(imageBuilder).into(leaderboardBannerUserAvatar)
                    }
                    leaderboardBannerText.setText(emptyBannerState.textResId)
                    leaderboardBannerCta.setText(emptyBannerState.ctaResId)
                    leaderboardBannerCta.setTextColor(ThemeUtil.getColor(R.attr.colorPrimary, root.context))
                    leaderboardBannerCta.setOnClickListener { viewModel.onEmptyStateCtaClicked() }
                    root.alpha = 0f
                    root.animate().alpha(1f)
                }
            }
        }.launchIn(lifecycleScope)

        // get(this) is evaluated before with opens its scope, so it receives the activity.
        // Following and Invite both open the same target intent, and any other event is ignored.
        viewModel.actionEvents.onEach { actionEvent ->
            when (actionEvent) {
                is ActionEvent.OpenGroupsDetails -> {
                    with(LeaderboardConfigHelper.get(this)) {
                        openGroupsDetails(this@LeaderboardActivity, actionEvent.referenceId, actionEvent.uiSource)
                    }
                }

                is ActionEvent.OpenUserProfile -> {
                    with(LeaderboardConfigHelper.get(this)) {
                        openUserProfile(this@LeaderboardActivity, actionEvent.referenceId, actionEvent.uiSource)
                    }
                }

                is ActionEvent.OpenFollowing, is ActionEvent.OpenInvite -> {
                    startActivity(filters.targetFilter.getTargetIntent())
                }

                ActionEvent.TrackActivity -> {
                    val intent = LeaderboardConfigHelper.get(this).createIntent(this)
                    startActivity(intent)
                }

                ActionEvent.OpenFilters -> {
                    filterBottomSheet.show {
                        viewModel.onFilterSelectionChanged()
                    }
                }

                ActionEvent.CloseScreen -> finish()

                else -> {}
            }
        }.launchIn(lifecycleScope)

        // Both containers are bound to the same item, and a click on either goes to
        // onRankItemClicked. Only one container is made visible at a time by the checks below.
        viewModel.highlightedRankItem.onEach { rankItem ->
            if (rankItem != null) {
                userRank = rankItem.rank.toInt()

                binding.leaderboardStickyTopContainer.bind(rankItem) { item ->
                    viewModel.onRankItemClicked(item)
                }
                binding.leaderboardStickyBottomContainer.bind(rankItem) { item ->
                    viewModel.onRankItemClicked(item)
                }

                if (!stickyLoaded) {
                    stickyLoaded = true
                    // On the first item after a load, the row is pinned to the bottom when it lies
                    // past the last visible position; otherwise the containers keep their current
                    // visibility until the check below runs.
                    lifecycleScope.launch {
                        if (layoutManager.findLastVisibleItemPosition() < userRank) {
                            binding.leaderboardStickyTopContainer.isGone = true
                            binding.leaderboardStickyBottomContainer.isVisible = true
                        }
                    }
                }

                // This block repeats the scroll listener's rules so that the containers match the
                // current scroll position as soon as a new highlight arrives, without waiting for
                // a scroll.
                lifecycleScope.launchWhenStarted {
                    val itemCount = layoutManager.itemCount
                    val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val firstFullyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastFullyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

                    // Example: 50 items with positions 3 to 10 visible and userRank 20. Neither
                    // edge case holds, and 4 <= 20 && 20 < 10 is false, so 20 >= 10 pins the
                    // bottom container. With userRank 2, 2 <= 3 pins the top one. With userRank 5,
                    // the row is in range and both containers are hidden. A row sitting exactly at
                    // the last or first visible position still counts as out of range.
                    val isTopItem = firstFullyVisibleItem == 0 && userRank == 0
                    val isBottomItem = lastFullyVisibleItem == (itemCount - 1) && userRank == (itemCount - 1)
                    val isItemInRange = (firstVisibleItem + 1 <= userRank) && userRank < lastVisibleItem

                    // Pin the user's row to the edge it was scrolled past
                    if (userRank != -1 && !isTopItem && !isBottomItem && !isItemInRange) {
                        if (userRank >= lastVisibleItem) {
                            binding.leaderboardStickyTopContainer.isGone = true
                            binding.leaderboardStickyBottomContainer.isVisible = true
                        } else if (userRank <= firstVisibleItem) {
                            binding.leaderboardStickyBottomContainer.isGone = true
                            binding.leaderboardStickyTopContainer.isVisible = true
                        }
                    } else {
                        hideStickyContainers()
                    }
                }
            } else {
                stickyLoaded = false
                hideStickyContainers()
            }
        }.launchIn(lifecycleScope)

        // load starts first; then pagination receives the list's last visible positions as a flow
        // so it can decide when to request more pages.
        viewModel.load()
        viewModel.pagination.setListPositionUpdates(
            binding.leaderboardRankList.lastVisiblePositionFlow(),
        )

        // The sheet is built from the same "filterConfig" extra read again from the intent, and a
        // missing extra throws here as well.
        filterBottomSheet = FilterBottomSheet(
            this,
            intent?.getParcelableExtra<FilterConfiguration>("filterConfig")
                ?: run {
                    TraceMachine.exitMethod()
                    throw IllegalArgumentException("")
                }
        )

        TraceMachine.exitMethod()
    }

    /**
     * The items are stored before updateToolbarState so that the toolbar state it triggers can
     * apply visibility to real menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_leaderboard, menu)

        if (menu != null) {
            searchItem = menu.findItem(R.id.action_leaderboard_search)
            inviteItem = menu.findItem(R.id.action_invite)
            followingItem = menu.findItem(R.id.action_following)
            filtersItem = menu.findItem(R.id.action_filters)
        }

        viewModel.updateToolbarState()

        return true
    }

    override fun onDestroy() {
        // Disposes the sheet's menu disposables and detaches the scroll listener before the
        // activity is torn down.
        filterBottomSheet.menuCreator.disposables.dispose()
        binding.leaderboardRankList.removeOnScrollListener(scrollListener)

        super.onDestroy()
    }

    /**
     * tryEmit does not suspend, and its Boolean result is not checked. The method returns true for
     * every item, and the result of super is discarded.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            android.R.id.home -> onBackPressed()

            R.id.action_following -> viewModel.actionEvents.tryEmit(ActionEvent.OpenFollowing)

            R.id.action_invite -> viewModel.actionEvents.tryEmit(ActionEvent.OpenInvite)

            R.id.action_filters -> viewModel.actionEvents.tryEmit(ActionEvent.OpenFilters)

            else -> super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Reports activity start and stop to the New Relic state monitor after the framework callbacks
     * have run.
     */
    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * The title comes from the "activityTitle" extra and falls back to an empty string. Toolbar
     * state emissions later replace it with state.title.
     */
    private fun setupNavigation() {
        val toolbar = binding.leaderboardToolbar as Toolbar
        toolbar.setNavigationIcon(R.drawable.arrow_back_32)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(true)
        val activityTitle = intent?.getStringExtra("activityTitle") ?: ""
        title = activityTitle
    }

    /**
     * With itemAnimator set to null, submitted list changes appear without item animations;
     * setHasFixedSize tells RecyclerView that content changes do not change the list's own size.
     */
    private fun setupList() {
        rankAdapter.onRankItemClickListener = { viewModel.onRankItemClicked(it) }

        binding.leaderboardRankList.apply {
            adapter = rankAdapter
            layoutManager = LinearLayoutManager(this@LeaderboardActivity)
            setHasFixedSize(true)

            addOnScrollListener(scrollListener)
            itemAnimator = null
        }
    }

    private fun hideStickyContainers() {
        with(binding) {
            leaderboardStickyTopContainer.isGone = true
            leaderboardStickyBottomContainer.isGone = true
        }
    }

    /**
     * Casts on every read and is valid only after setupList has installed the LinearLayoutManager.
     */
    internal val layoutManager: LinearLayoutManager
        get() = binding.leaderboardRankList.layoutManager as LinearLayoutManager

    /**
     * Every scroll callback launches a new coroutine that runs once the activity is started. It
     * reapplies the same top, bottom or hidden decision as the highlighted-item collector, using
     * the current visible positions.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!stickyLoaded) {
                return
            }
            lifecycleScope.launchWhenStarted {
                val itemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val firstFullyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastFullyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()

                val isTopItem = firstFullyVisibleItem == 0 && userRank == 0
                val isBottomItem = lastFullyVisibleItem == (itemCount - 1) && userRank == (itemCount - 1)
                val isItemInRange = (firstVisibleItem + 1 <= userRank) && userRank < lastVisibleItem

                if (userRank != -1 && !isTopItem && !isBottomItem && !isItemInRange) {
                    if (userRank >= lastVisibleItem) {
                        binding.leaderboardStickyTopContainer.isGone = true
                        binding.leaderboardStickyBottomContainer.isVisible = true
                    } else if (userRank <= firstVisibleItem) {
                        binding.leaderboardStickyBottomContainer.isGone = true
                        binding.leaderboardStickyTopContainer.isVisible = true
                    }
                } else {
                    hideStickyContainers()
                }
            }
        }
    }

    companion object
}
