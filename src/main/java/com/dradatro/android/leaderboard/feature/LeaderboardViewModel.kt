/*
 * Drives a paginated leaderboard screen. It picks an opt-out or disabled empty state or a live
 * list, turns loaded pages into adapter items, and exposes view state, toolbar, banner, highlight
 * and one-shot navigation events as flows. The nested data source fetches pages through the fetch
 * use case and records the user's own rank item, which the items collector reads for highlighting
 * and empty-state decisions. A filter change rebuilds the tracker, user data and empty-state
 * mapper, pushes them into the data source and invalidates the pagination. The data source is
 * attached to the pagination only inside initialize(), which load() and a successful join start.
 */
package com.dradatro.android.leaderboard.feature

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.leaderboard.config.LeaderboardConfig
import com.dradatro.android.leaderboard.feature.empty.BaseEmptyStateUiMapper
import com.dradatro.android.leaderboard.feature.empty.EmptyStateProvider
import com.dradatro.android.leaderboard.feature.view.AdapterItem
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.LeaderboardUserData
import com.dradatro.android.leaderboard.model.filter.targetfilter.UserFilter
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTracker
import com.dradatro.android.leaderboard.tracking.main.TrackingProvider
import com.dradatro.android.leaderboard.usecases.FetchLeaderboardPaginatedUseCase
import com.dradatro.android.leaderboard.usecases.JoinLeaderboardUseCase
import com.dradatro.android.leaderboard.usecases.SearchRankItemsUseCase
import com.dradatro.android.leaderboard.usecases.entities.CountryRankItem
import com.dradatro.android.leaderboard.usecases.entities.GroupRankItem
import com.dradatro.android.leaderboard.usecases.entities.LeaderboardPaginationParams
import com.dradatro.android.leaderboard.usecases.entities.ListItem
import com.dradatro.android.pagination.Configuration
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class LeaderboardViewModel(
    fetchLeaderboardPaginatedUseCase: FetchLeaderboardPaginatedUseCase,
    private val joinLeaderboardUseCase: JoinLeaderboardUseCase,
    val searchRankItemsUseCase: SearchRankItemsUseCase,
    internal val rankItemUiMapper: RankItemUiMapper,
    private val filterConfiguration: FilterConfiguration,
    private val trackingProvider: TrackingProvider,
    private val leaderboardConfig: LeaderboardConfig,
    private var leaderboardTracker: LeaderboardTracker,
    userData: LeaderboardUserData,
    private var emptyStateUiMapper: BaseEmptyStateUiMapper,
) : ViewModel() {

    /**
     * True until the first items emission after a load has been turned into a state. It is passed
     * to ViewState.Success and set back to true in onFilterSelectionChanged before invalidating.
     */
    private var isFirstEmission = true
    /**
     * Shadows the constructor parameter so it can be replaced after joining or after a filter
     * change. The data source keeps its own reference, which is only updated in
     * onFilterSelectionChanged.
     */
    private var userData = userData

    /**
     * With no replay and one extra buffer slot, an event sent while no collector is subscribed is
     * not kept for a later collector.
     */
    internal val actionEvents = MutableSharedFlow<ActionEvent>(replay = 0, extraBufferCapacity = 1)
    /**
     * A replay of one lets the tryEmit of Loading in init succeed with no collector. It also hands
     * the latest state to any later subscriber.
     */
    val viewStateFlow = MutableSharedFlow<ViewState>(replay = 1, extraBufferCapacity = 1)
    internal val emptyBannerState = MutableStateFlow<EmptyBanner?>(null)

    internal val highlightedRankItem = MutableStateFlow<AdapterItem.RankItem?>(null)
    internal val toolbarState = MutableStateFlow<ToolbarState?>(null)

    /**
     * Created before init runs so the items collector can read ownRankItem.
     */
    val dataSource = LeaderboardDataSource(
        filterConfiguration = filterConfiguration,
        userData = userData,
        fetchUseCase = fetchLeaderboardPaginatedUseCase
    )

    internal val pagination: Pagination

    /**
     * Emits Loading first, then builds the pagination on the IO dispatcher and binds it to
     * viewModelScope before collecting its items and error flows.
     */
    init {
        viewStateFlow.tryEmit(ViewState.Loading)
        val paginationConfiguration = Configuration.Builder().run {
            dispatcher = Dispatchers.IO
            build()
        }
        pagination = Pagination(paginationConfiguration).apply {
            scope = viewModelScope
        }

        pagination.itemsFlow
            .onEach { items ->
                val state = if (items.isNotEmpty()) {
                    // When the mapper says the default invite should show for this count and own
                    // rank item, the full-screen empty state replaces the whole list.
                    val state = if (emptyStateUiMapper.defaultInviteShown(items.size, dataSource.ownRankItem))
                        getFullScreenEmptyState(items.size, dataSource.ownRankItem)
                    else {
                        // the own rank item is only highlighted while every optional filter matches the user
                        val highlightItem = if (dataSource.ownRankItem != null &&
                            emptyStateUiMapper.filters.optionalFilters.all {
                                it.matchesUser(emptyStateUiMapper.userData)
                            }
                        ) {
                            // The highlighted copy is published apart from the list. It becomes
                            // null when there is no own rank item or any optional filter fails to
                            // match.
                            rankItemUiMapper.mapRankItem(true, dataSource.ownRankItem!!)
                        } else {
                            null
                        }
                        highlightedRankItem.value = highlightItem
                        emptyBannerState.value = emptyStateUiMapper.buildBanner(items.size, dataSource.ownRankItem)
                        // Each content row whose referenceId equals this target identifier is
                        // mapped as highlighted; if none matches, no row is.
                        val highlightId = filterConfiguration.getTargetIdentifier(this@LeaderboardViewModel.userData)
                        val data = ArrayList<AdapterItem>()
                        if (filterConfiguration.showHeadline) {
                            val headlineConfiguration = rankItemUiMapper.filters
                            // Inserting at index 0 of the still-empty list puts the headline above
                            // every rank row.
                            data.add(0, AdapterItem.HeadlineItem(
                                rankText = rankItemUiMapper.context.getString(
                                    headlineConfiguration.targetFilter.getHeadlineResId()
                                ),
                                sortByText = rankItemUiMapper.context.getString(
                                    headlineConfiguration.valueFilter.selectedValue.label
                                )
                            ))
                        }
                        // The index i is the position in the pagination's item list, so a
                        // placeholder at position 3 gets rank text "3" and the drawable for index
                        // 3. The headline does not shift this numbering.
                        data.addAll(items.mapIndexed { i, item ->
                            when (item) {
                                is Item.Content<*> -> {
                                    // Content comes from LeaderboardDataSource, the only data
                                    // source set on the pagination, which yields ListItem.
                                    val listItem = item.item as ListItem
                                    // This is an exact match on referenceId.
                                    val highlight = listItem.referenceId == highlightId
                                    rankItemUiMapper.mapRankItem(highlight, listItem)
                                }
                                is Item.Placeholder -> {
                                    AdapterItem.PlaceholderItem(
                                        rank = i.toString(),
                                        rankDrawableResId = RankItemUiMapper.getRankDrawable(i, false)
                                    )
                                }
                            }
                        })
                        ViewState.Success(data, isFirstEmission)
                    }
                    state
                } else {
                    // An empty item list skips mapping and shows the full-screen empty state,
                    // which also clears the banner and the highlight.
                    getFullScreenEmptyState(items.size, dataSource.ownRankItem)
                }
                isFirstEmission = false
                viewStateFlow.emit(state)
            }
            .launchIn(viewModelScope)

        // A load failure replaces the list with whatever view state the current mapper derives
        // from the exception.
        pagination.errorFlow.onEach { viewStateFlow.emit(emptyStateUiMapper.fromError(it.exception)) }
            .launchIn(viewModelScope)
    }

    /**
     * On success the returned user data replaces the stored copy and initialize() runs in its own
     * coroutine. On any exception the opt-out empty state is shown again so the user can retry.
     * The opt-in click is tracked in both cases, after the outcome.
     */
    private suspend fun joinToLeaderboards() {
        viewStateFlow.emit(ViewState.Loading)
        try {
            userData = joinLeaderboardUseCase.joinLeaderboard()
            viewModelScope.launch { initialize() }
        } catch (e: Exception) {
            viewStateFlow.emit(emptyStateUiMapper.createEmptyList(
                clickAction = BaseEmptyStateUiMapper.EmptyStateClickAction.JOIN_LEADERBOARD,
                title = R.string.leaderboard_opted_out_title,
                text = R.string.leaderboard_opted_out_label,
                cta = R.string.leaderboard_opted_out_action,
                image = 0
            ))
        }
        leaderboardTracker.trackOptInLeaderboardClicked()
    }

    /**
     * The checks run in order: search enabled, then opted out, then the live list. Both
     * empty-state branches set the default toolbar and track an empty state.
     */
    private suspend fun initialize() {
        if (leaderboardConfig.isSearchEnabled) {
            val state = emptyStateUiMapper.createEmptyList(
                clickAction = BaseEmptyStateUiMapper.EmptyStateClickAction.NONE,
                title = 0,
                text = R.string.leaderboard_feature_disable_label,
                cta = 0,
                image = R.drawable.face_sad_32
            )
            viewStateFlow.emit(state)
            toolbarState.value = rankItemUiMapper.getDefaultToolbarState()
            leaderboardTracker.trackEmptyState()
        } else if (userData.hasUserOptedOutFromLeaderboard) {
            viewStateFlow.emit(
                emptyStateUiMapper.createEmptyList(
                    clickAction = BaseEmptyStateUiMapper.EmptyStateClickAction.JOIN_LEADERBOARD,
                    title = R.string.leaderboard_opted_out_title,
                    text = R.string.leaderboard_opted_out_label,
                    cta = R.string.leaderboard_opted_out_action,
                    image = 0
                )
            )
            toolbarState.value = rankItemUiMapper.getDefaultToolbarState()
            leaderboardTracker.trackEmptyState()
        } else {
            // Attaching the data source and then invalidating starts the first-page load, and its
            // items reach the collector in init.
            pagination.dataSources = listOf(dataSource)
            pagination.invalidate()
            if (filterConfiguration.searchFilter.isAvailable) {
                // Each query from the search use case is stored on the search filter and triggers
                // a full reload through onFilterSelectionChanged.
                searchRankItemsUseCase().onEach {
                    filterConfiguration.searchFilter.query = it
                    onFilterSelectionChanged()
                }.launchIn(viewModelScope)
            }

            viewModelScope.launch {
                filterConfiguration.getAllFilters().map { it.getAvailability(viewModelScope) }
            }
        }
    }

    /**
     * Tracking runs in its own coroutine and is skipped when the tracker's click event name is
     * empty. Navigation is decided without waiting for it.
     */
    fun onRankItemClicked(rankItem: ListItem) {
        viewModelScope.launch {
            val event = leaderboardTracker.clickEventName
            if (event.isNotEmpty()) {
                leaderboardTracker.sendEvent(event,
                    leaderboardTracker.getRankItemParams(rankItem))
            }
        }
        // Country rows are tracked but open nothing.
        if (rankItem is CountryRankItem) {
            // do nothing
        } else {
            val groups = rankItem is GroupRankItem
            val action = if (groups) {
                ActionEvent.OpenGroupsDetails(rankItem.referenceId, leaderboardTracker.uiSource)
            } else {
                ActionEvent.OpenUserProfile(rankItem.referenceId, leaderboardTracker.uiSource)
            }
            // tryEmit does not suspend; if the single buffer slot is taken, the event is not
            // delivered.
            actionEvents.tryEmit(action)
        }
    }

    internal fun updateToolbarState() {
        // The filter-specific toolbar is used only when search is not enabled and the user has not
        // opted out. This matches the case in which initialize() loads the list.
        toolbarState.value = if (!leaderboardConfig.isSearchEnabled && !userData.hasUserOptedOutFromLeaderboard) {
            rankItemUiMapper.getToolbarState(false)
        } else {
            rankItemUiMapper.getDefaultToolbarState()
        }
    }

    fun applySearchFilter(query: String) {
        viewModelScope.launch {
            searchRankItemsUseCase.searchFlow.emit(query)
        }
    }

    /**
     * Returns the mapper's empty state for this size and own rank item. Along the way it sets the
     * banner text to 0, drops any highlight and tracks the empty state in a separate coroutine.
     * The size is non-zero when this is reached through the default-invite check.
     */
    internal fun getFullScreenEmptyState(size: Int, ownRankItem: ListItem?): ViewState.Empty {
        emptyBannerState.value = EmptyBanner(textResId = 0)
        highlightedRankItem.value = null
        viewModelScope.launch { leaderboardTracker.trackEmptyState() }
        return emptyStateUiMapper.emptyState(size, ownRankItem)
    }

    /**
     * The returned Job covers only the screen-view tracking. initialize() is launched as a
     * separate child of viewModelScope, so joining the Job does not wait for it.
     */
    fun load(): Job {
        return viewModelScope.launch {
            leaderboardTracker.trackLeaderboardScreenView()
            viewModelScope.launch { initialize() }
        }
    }

    /**
     * The action is read from the current mapper, which is replaced on every filter change.
     */
    fun onEmptyStateCtaClicked() {
        viewModelScope.launch {
            when (emptyStateUiMapper.clickAction) {
                BaseEmptyStateUiMapper.EmptyStateClickAction.RETRY_REQUESTING_DATA -> {
                    viewStateFlow.emit(ViewState.Loading)
                    // Clearing hasReachedEnd before the check lets the pagination request data
                    // again after a failed load.
                    pagination.hasReachedEnd = false
                    pagination.checkIfMoreDataNeedsToBeLoaded()
                }
                BaseEmptyStateUiMapper.EmptyStateClickAction.JOIN_LEADERBOARD -> joinToLeaderboards()
                BaseEmptyStateUiMapper.EmptyStateClickAction.INVITE -> {
                    // Invite and connection discovery react only for the user target filter; for
                    // any other target the tap does nothing.
                    if (filterConfiguration.targetFilter is UserFilter) {
                        actionEvents.emit(ActionEvent.OpenInvite)
                        leaderboardTracker.trackInviteParticipantsClicked()
                    }
                }
                BaseEmptyStateUiMapper.EmptyStateClickAction.TRACK_ACTIVITY -> {
                    actionEvents.emit(ActionEvent.TrackActivity)
                    leaderboardTracker.trackClickTrackActivity()
                }
                BaseEmptyStateUiMapper.EmptyStateClickAction.GO_BACK -> {
                    leaderboardTracker.trackJoinChallengeClicked()
                    actionEvents.emit(ActionEvent.CloseScreen)
                }
                BaseEmptyStateUiMapper.EmptyStateClickAction.CONNECTION_DISCOVERY -> {
                    if (filterConfiguration.targetFilter is UserFilter) {
                        actionEvents.emit(ActionEvent.OpenFollowing)
                        leaderboardTracker.trackOpenConnectionsManagementClicked()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Runs in this order: Loading state, tracking of the selection with the previous tracker, ui
     * source resolution, tracker rebuild, user data refresh, pushing both into the data source,
     * then invalidation and the toolbar update.
     */
    fun onFilterSelectionChanged() {
        viewModelScope.launch {
            viewStateFlow.emit(ViewState.Loading)

            leaderboardTracker.trackFilterSelection(filterConfiguration)

            // Starts from the configuration's current source. The branches below replace it only
            // for the listed screen categories and target type ordinals; in every other case the
            // same value is written back.
            var viewUiSource = filterConfiguration.viewUiSource


            val leaderboardType = leaderboardTracker.screenCategory
            val targetFilter = filterConfiguration.targetFilter
            val filterLeaderboardType = targetFilter.getLeaderboardType()
            // the inner branches select by the ordinal of TargetFilter.LeaderboardType
            when (leaderboardType) {
                "view.country_leaderboard",
                "view.event_leaderboard",
                "view.challenge_leaderboard" -> Unit
                "view.group_leaderboard" -> {
                    when (filterLeaderboardType.ordinal) {
                        0,
                        6 -> viewUiSource = FilterConfiguration.ViewUiSource.GROUPS_LEADERBOARD
                    }
                }
                "view.following_leaderboard" -> {
                    when (filterLeaderboardType.ordinal) {
                        1,
                        6 -> viewUiSource = FilterConfiguration.ViewUiSource.FOLLOWING_LEADERBOARD
                    }
                }
                "view.ar_group_leaderboard" -> {
                    when (filterLeaderboardType.ordinal) {
                        0,
                        1 -> viewUiSource = FilterConfiguration.ViewUiSource.AR_GROUPS_LEADERBOARD
                    }
                }
            }
            filterConfiguration.viewUiSource = viewUiSource
            trackingProvider.filterConfiguration = filterConfiguration
            // The tracker is rebuilt after the provider receives the updated configuration, so
            // later events carry the new ui source.
            leaderboardTracker = TrackingProvider.createTracker(trackingProvider)
            // The fresh user data go to the view model, the empty-state mapper and the data source.
            val userData = leaderboardConfig.userDataProvider.getUserData()!!
            this@LeaderboardViewModel.userData = userData
            emptyStateUiMapper = EmptyStateProvider.create(filterConfiguration, userData)
            dataSource.userData = userData
            dataSource.filterConfiguration = filterConfiguration
            // Reset before invalidating so the first emission of the new data is marked as first.
            isFirstEmission = true
            pagination.invalidate()
            updateToolbarState()
        }
    }

    /**
     * Sends the click.search event with the current ui source, then switches the toolbar to its
     * search state.
     */
    fun onOpenSearch() {
        viewModelScope.launch {
            val uiSource = leaderboardTracker.uiSource
            leaderboardTracker.sendEvent(
                "click.search",
                hashMapOf("ui_source" to uiSource),
            )
            toolbarState.value = rankItemUiMapper.getToolbarState(true)
        }
    }

    /**
     * The filter configuration and user data are mutable and read at each page load, so
     * assignments from the view model take effect on the next load.
     */
    internal class LeaderboardDataSource(
        var filterConfiguration: FilterConfiguration,
        var userData: LeaderboardUserData,
        private val fetchUseCase: FetchLeaderboardPaginatedUseCase
    ) : DataSource.PaginatedDataSource<ListItem> {

        /**
         * Placeholders carry only their index; the view model turns that index into their rank
         * text and drawable.
         */
        override fun createPlaceholder(index: Int): Item.Placeholder =
            Item.Placeholder(index)

        /**
         * Read by the view model's items collector. It stays null until a page reports a rank item
         * to highlight.
         */
        var ownRankItem: ListItem? = null

        override suspend fun loadFirstPage(): Page<ListItem> {
            // Cleared first so a failing first page, or one without a highlight, does not keep the
            // previous load's item.
            ownRankItem = null
            val targetId = filterConfiguration.getTargetIdentifier(userData)

            val filter = filterConfiguration.buildLeaderboardFilter()

            val paginationParams = LeaderboardPaginationParams(
                isUserLeaderboard = filterConfiguration.targetFilter is UserFilter,
                userId = userData.userId,
                userCountryIso = userData.userCountryIso
            )

            val page = fetchUseCase.loadFirstPage(
                itemId = targetId,
                filter = filter,
                paginationParams = paginationParams,
                userId = filterConfiguration.sortBy
            )
            // Taken from the first page even when it is null.
            ownRankItem = page.rankItemToHighlight
            return Page(
                nextPageUrl = page.nextPageUrl,
                overallCount = page.overallCount,
                list = page.items
            )
        }

        /**
         * Combines the current target identifier with the next-page URL from the previous page.
         */
        override suspend fun loadNextPage(nextPageUrl: String): Page<ListItem> {
            val targetId = filterConfiguration.getTargetIdentifier(userData)
            val result = fetchUseCase.loadFromUrlPage(targetId, nextPageUrl)
            // A later page replaces the own rank item only when it carries one, so an item found
            // earlier survives pages without one.
            result.rankItemToHighlight?.let {
                ownRankItem = it
            }
            return Page(
                nextPageUrl = result.nextPageUrl,
                overallCount = result.overallCount,
                list = result.items
            )
        }
    }
}
