/*
 * Drives a leaderboard screen. It checks a kill-switch flag, waits until every filter source has
 * reported once, then builds a paginated list of rank items with pages of 50, and reloads from
 * scratch when a filter change, a search term or an empty-state action asks for it. The inner
 * pagination handler fetches pages through the interactor, takes the current user's entry out of
 * any page whose rank range it falls outside, formats scores and placeholders, and keeps rankItems
 * and the current-user state in step. The tracking interactor and empty-state handler are rebuilt
 * in each onStart so they match the current filter configuration, and destroy clears both
 * disposable groups.
 */
package com.dradatro.android.leaderboard.presenter

import com.dradatro.android.leaderboard.LeaderboardContract
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.FilterConfiguration
import com.dradatro.android.leaderboard.model.HeadlineItem
import com.dradatro.android.leaderboard.model.LeaderboardInteractor
import com.dradatro.android.leaderboard.model.filter.targetfilter.UserFilter
import com.dradatro.android.leaderboard.model.util.FeatureFlags
import com.dradatro.android.leaderboard.presenter.emptystates.BaseEmptyStateHandler
import com.dradatro.android.leaderboard.tracking.main.LeaderboardTrackingInteractor
import com.dradatro.android.leaderboard.view.adapter.RankAdapter
import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.network.leaderboard.data.domainobjects.BaseListItem
import com.dradatro.android.network.leaderboard.data.domainobjects.CountryRankItem
import com.dradatro.android.network.leaderboard.data.domainobjects.GroupRankItem
import com.dradatro.android.network.leaderboard.data.domainobjects.RankItem
import com.dradatro.android.pagination.PaginationController
import com.dradatro.android.pagination.url.UrlPaginationHandler
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * The scheduler defaults to the Android main thread; the kill-switch, filter and search streams
 * are observed on it, so their view and adapter calls run there.
 */
class LeaderboardPresenter constructor(
    val interactor: LeaderboardContract.Interactor,
    val userInteractor: LeaderboardContract.UserInteractor,
    private val configInteractor: LeaderboardContract.ConfigInteractor,
    trackingInteractor: LeaderboardTrackingInteractor,
    private val filterConfiguration: FilterConfiguration,
    private val adapter: RankAdapter,
    private val featureFlags: FeatureFlags,
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
) : LeaderboardContract.Presenter() {

    /**
     * The user's own entry from the latest page applied while userIsInList was false; it is shown
     * through view.setCurrentUser and reset to null at the start of each load.
     */
    private var currentUserItem: RankItem? = null
    /**
     * Stays null until every filter observable has emitted or failed once; onStart destroys the
     * old controller and replaces it, which restarts paging from the first page.
     */
    private var paginationController: PaginationController<BaseListItem>? = null
    /**
     * Once true, later pages stop overwriting currentUserItem; onStart sets it back to false.
     */
    private var userIsInList = false

    /**
     * Holds the long-lived filter and search subscriptions, separate from the per-request ones
     * below.
     */
    private val filterDisposables = CompositeDisposable()
    /**
     * Holds the kill-switch check, the opt-in request and page requests; each page load clears it
     * before adding its own request, so only the latest request stays subscribed.
     */
    private val loadingDisposables = CompositeDisposable()
    /**
     * Compared with trackingInteractor.screenUIN so that a successful first page reports
     * trackLeaderboardLoaded only when the screen UIN differs from the last one recorded.
     */
    private var lastScreenUin = ""

    /**
     * Replaced in onStart with a handler built for the current filters; refresh reads its
     * clickAction to decide what a tap does.
     */
    private var emptyStateHandler: BaseEmptyStateHandler

    override fun getFilterConfiguration() = filterConfiguration

    init {
        // The cast means any interactor other than LeaderboardInteractor fails with
        // ClassCastException at construction.
        emptyStateHandler =
            (interactor as LeaderboardInteractor).getEmptyStateHandlerForSelectedFilters(
                filterConfiguration,
                view,
                userInteractor,
                trackingInteractor
            )
    }

    /**
     * Replaced in onStart; the item-click lambda reads this property at click time, so it always
     * uses the latest one.
     */
    var trackingInteractor = trackingInteractor
        private set
    /**
     * Every entry applied so far across pages; its size sets the rank a new page is expected to
     * start at in buildPage.
     */
    val rankItems = arrayListOf<RankItem>()

    // Handling search
    private val searchSubject: PublishSubject<String> = PublishSubject.create()

    override fun onFilterSelected(constraint: String?) {
        // A PublishSubject does not replay, so terms sent before loadLeaderboard subscribes are
        // lost.
        searchSubject.onNext(constraint)
    }

    override fun loadLeaderboard() {
        // Clicks on country items do nothing, group items are tracked and then opened, and every
        // other item opens a user profile.
        adapter.rankItemClickListener = { rankItem ->
            if (rankItem !is CountryRankItem) {
                if (rankItem is GroupRankItem) {
                    trackingInteractor.trackClickItem(rankItem)
                    interactor.openGroupsDetails(rankItem, trackingInteractor.uiSourceValue)
                } else {
                    interactor.openUserProfile(rankItem, trackingInteractor.uiSourceValue)
                }
            }
        }

        trackingInteractor.trackLeaderboardScreenView()
        // With the kill switch on, a fullscreen disabled state is shown and menus are disabled; an
        // error from the flag check also disables menu items.
        loadingDisposables.add(featureFlags.isKillSwitchOn()
            .subscribeOn(Schedulers.b)
            .observeOn(scheduler)
            .subscribe({ killSwitchEnabled ->
                if (killSwitchEnabled) {
                    emptyStateHandler.showFullscreenState(
                        BaseEmptyStateHandler.EmptyStateClickAction.NONE,
                        0,
                        R.string.leaderboard_feature_disable_label,
                        0,
                        R.drawable.ic_ghost_neutral
                    )
                    view.disableMenuItems()
                } else {
                    view.enableMenuOptions()
                    // When the opted-out state is shown, nothing loads until the OPTIN action in
                    // refresh succeeds.
                    val isOptedOut = emptyStateHandler.showOptedOutState()
                    if (!isOptedOut) {
                        this.currentUserItem = null
                        view.showLoading()
                        val filterObservable = interactor.getFilterObservable(filterConfiguration)

                        // One flag per filter observable; the first emission or error of each
                        // marks it loaded, and later emissions count as user changes.
                        val loadedFilters = BooleanArray(filterObservable.size)

                        filterObservable.forEachIndexed { index, obs ->
                            filterDisposables.add(
                                obs
                                    .subscribeOn(Schedulers.b)
                                    .observeOn(scheduler)
                                    .subscribe({ selectedPosition: Pair<Boolean, Boolean> ->
                                        // Handle initialization of filters
                                        if (!loadedFilters[index]) {
                                            loadedFilters[index] = true

                                            // Initialize leaderboard only after all filters are initialized.
                                            if (paginationController == null && loadedFilters.all { it }) {
                                                view.showFilterButton()
                                                // Page size 50 matches the 50-rank window buildPage
                                                // uses to decide whether the user's entry belongs to
                                                // a page.
                                                paginationController = PaginationController(LeaderboardPaginationHandler(), adapter, 50)
                                            }
                                        } else {
                                            // Reset the leaderboard only when the filter change asks for it
                                            if (selectedPosition.first) {
                                                onStart()
                                            }

                                            // The second flag only brings back the filter button
                                            // and does not reload.
                                            if (selectedPosition.second) {
                                                view.showFilterButton()
                                            }
                                        }
                                    }, {
                                        // A filter whose data fails still counts as initialized, so the
                                        // leaderboard can load.
                                        if (!loadedFilters[index]) {
                                            loadedFilters[index] = true
                                            if (paginationController == null && loadedFilters.all { it }) {
                                                view.showFilterButton()
                                                paginationController = PaginationController(LeaderboardPaginationHandler(), adapter, 50)
                                            }
                                        }
                                    })
                            )
                        }

                        // Search terms wait 300 ms of quiet, skip repeats and pass only if empty
                        // or longer than two characters: "ab" is dropped, "abc" searches and ""
                        // clears the search. On error the search text is reset and the list
                        // reloads, but the stream ends there.
                        filterDisposables.add(
                            searchSubject
                                .debounce(300, TimeUnit.MILLISECONDS)
                                .distinctUntilChanged()
                                .subscribeOn(Schedulers.b)
                                .observeOn(scheduler)
                                .filter { it.length > 2 || it.isEmpty() }
                                .subscribe(
                                    {
                                        filterConfiguration.searchFilter.searchText = it
                                        onStart()
                                    },
                                    {
                                        filterConfiguration.searchFilter.searchText = ""
                                        onStart()
                                    }
                                )
                        )
                    }
                }
            },
                { view.disableMenuItems() }))
    }

    /**
     * Runs the action tied to the empty state on screen; with no clickAction nothing happens.
     */
    override fun refresh() {
        emptyStateHandler.clickAction?.run {
            when (this) {
                BaseEmptyStateHandler.EmptyStateClickAction.RETRY -> {
                    view.showLoading()
                    // Without a pagination controller, only the loading indicator is shown.
                    paginationController?.retry()
                }

                BaseEmptyStateHandler.EmptyStateClickAction.OPTIN -> {
                    view.showLoading()
                    // On success the whole load runs again from the kill-switch check; on failure
                    // the opted-out state is shown again.
                    loadingDisposables.add(
                        userInteractor.joinLeaderboard(filterConfiguration.scoring.leaderboardId)
                            .o(Schedulers.b).k(scheduler)
                            .m({ success ->
                                if (success) {
                                    loadLeaderboard()
                                } else {
                                    emptyStateHandler.showOptedOutState()
                                }
                            }, Functions.e))

                    // Tracked as soon as the request is subscribed, whatever its outcome.
                    trackingInteractor.trackOptInLeaderboardClicked()
                }

                BaseEmptyStateHandler.EmptyStateClickAction.INVITE_USER -> {
                    // Acts only when the target filter is a UserFilter; any other filter makes
                    // this tap do nothing.
                    val userFilter = filterConfiguration.targetFilter as? UserFilter
                    userFilter?.let {
                        view.openIntent(userFilter.toIntent())
                        trackingInteractor.trackInviteParticipantsClicked()
                    }
                }

                BaseEmptyStateHandler.EmptyStateClickAction.ACTIVITY_TRACK -> {
                    view.openIntent(configInteractor.getTrackingIntent())
                    trackingInteractor.trackClickTrackActivity()
                }

                BaseEmptyStateHandler.EmptyStateClickAction.JOIN_CHALLENGE -> {
                    trackingInteractor.trackJoinChallengeClicked()
                    view.closeLeaderboard()
                }

                BaseEmptyStateHandler.EmptyStateClickAction.OPEN_CONNECTIONS -> {
                    // Same UserFilter intent as INVITE_USER, tracked as connections management.
                    val userFilter = filterConfiguration.targetFilter as? UserFilter
                    userFilter?.let {
                        view.openIntent(userFilter.toIntent())
                        trackingInteractor.trackOpenConnectionsManagementClicked()
                    }
                }
            }
        }
    }

    override fun destroy() {
        // Destroys the controller and drops both subscription groups.
        paginationController?.destroy()
        filterDisposables.clear()
        loadingDisposables.clear()
    }

    /**
     * Restarts the leaderboard for the current filter configuration; filter changes and search
     * both call it.
     */
    override fun onStart() {
        trackingInteractor.trackFilterSelection(filterConfiguration)

        // Pick the UI source that fits the current screen and leaderboard type
        var viewUiSource = filterConfiguration.viewUiSource
        val leaderboardType = filterConfiguration.targetFilter.getLeaderboardType()
        // The UI source is overridden only for these three screen UINs with the listed ordinal
        // values; in every other case the configuration's own value is written back unchanged.
        when (trackingInteractor.screenUIN) {
            "view.ar_group_leaderboard" -> when (leaderboardType.ordinal) {
                0, 1 -> viewUiSource = FilterConfiguration.ViewUiSource.AR_GROUPS_LEADERBOARD
            }
            "view.group_leaderboard" -> when (leaderboardType.ordinal) {
                0, 6 -> viewUiSource = FilterConfiguration.ViewUiSource.GROUPS_LEADERBOARD
            }
            "view.following_leaderboard" -> when (leaderboardType.ordinal) {
                1, 6 -> viewUiSource = FilterConfiguration.ViewUiSource.FOLLOWING_LEADERBOARD
            }
        }
        filterConfiguration.viewUiSource = viewUiSource

        // The UI source must be set first, because the new tracking interactor and empty-state
        // handler are built from the configuration.
        trackingInteractor = interactor.getTrackingInteractor(filterConfiguration)
        emptyStateHandler = interactor.getEmptyStateHandlerForSelectedFilters(
            filterConfiguration,
            view,
            userInteractor,
            trackingInteractor
        )

        view.showLoading()
        userIsInList = false
        rankItems.clear()
        view.cleanData()
        paginationController?.destroy()
        // Building a new controller starts a fresh first-page load through the handler below.
        paginationController = PaginationController(LeaderboardPaginationHandler(), adapter, 50)
    }

    override fun onStop() {
        trackingInteractor.trackOpenSearch()
    }

    /**
     * Supplies pages to the PaginationController; both load paths format entries and update the
     * current-user state through applyPage.
     */
    private inner class LeaderboardPaginationHandler : UrlPaginationHandler<BaseListItem>() {

        override fun onPageLoaded2(data: Any?) {}
        override fun onPageError(throwable: Any?) {}

        /**
         * Loads the first page, prepending a headline item when the configuration has one, and
         * updates tracking and the empty state.
         */
        override fun loadFirstPage(callback: UrlPaginationHandler.Callback<BaseListItem>) {
            rankItems.clear()
            // Clearing first drops any request still running from an earlier load.
            loadingDisposables.clear()

            loadingDisposables.add(
                interactor.loadFirstLeaderboardPage(
                    filterConfiguration.buildLeaderboardFilter(),
                    filterConfiguration.resolveUser(userInteractor),
                    filterConfiguration.sortOrder
                )
                    .o(Schedulers.b).k(scheduler)
                    .j { (list, nextUrl, offset) ->
                        val page = buildPage(list)

                        val currentItems = mutableListOf<BaseListItem>()
                        // With a headline, the reported offset is raised by one to count it: a
                        // server offset of 0 becomes 1.
                        if (filterConfiguration.hasHeadline) currentItems.add(HeadlineItem())

                        // Entries are formatted before they reach the callback and adapter.
                        applyPage(page)
                        currentItems.addAll(page.entries)
                        callback.onPageLoaded(
                            PagingResult<BaseListItem>(
                                currentItems,
                                offset + if (filterConfiguration.hasHeadline) 1 else 0,
                                nextUrl
                            )
                        )
                        page
                    }
                    .m({ page ->
                        if (lastScreenUin != trackingInteractor.screenUIN) {
                            lastScreenUin = trackingInteractor.screenUIN
                            trackingInteractor.trackLeaderboardLoaded(!emptyStateHandler.isNullItem(page.userEntry))
                        }
                        emptyStateHandler.updateEmptyState(page.entries, page.userEntry)
                    }, { err ->
                        callback.onError(err)
                        trackingInteractor.trackLeaderboardLoaded(false)
                        emptyStateHandler.handleError(err)
                    })
            )
        }

        /**
         * Loads a follow-up page by URL; the same headline-adjusted offset rule applies, but no
         * headline item is added.
         */
        override fun loadPage(nextPageUrl: String, callback: UrlPaginationHandler.Callback<BaseListItem>) {
            loadingDisposables.clear()

            loadingDisposables.add(
                interactor.loadNextLeaderboardPage(nextPageUrl)
                    .o(Schedulers.b).k(scheduler)
                    .j { (list, nextUrl, offset) ->
                        val page = buildPage(list)
                        callback.onPageLoaded(PagingResult<BaseListItem>(
                            page.entries,
                            offset + if (filterConfiguration.hasHeadline) 1 else 0,
                            nextUrl
                        ))
                        page
                    }
                    .m({ page -> applyPage(page) }, { err ->
                        callback.onError(err)
                        emptyStateHandler.handleError(err)
                    }))
        }

        override fun showList() {
            // Sets the current user again so the view shows it along with the list.
            view.showList(adapter, interactor.getRankText(filterConfiguration), interactor.getSortByText(filterConfiguration))
            view.setCurrentUser(currentUserItem)
        }

        /**
         * The user is matched case-insensitively on referenceId: by user id for a UserFilter,
         * otherwise by the user's country ISO code.
         */
        private fun buildPage(list: List<RankItem>): LeaderboardPage {
            val userId = when (filterConfiguration.targetFilter) {
                is UserFilter -> userInteractor.userId()
                else -> userInteractor.userCountryIso()
            }

            val userEntry = list.find { item -> item.referenceId.equals(userId, true) }
            // Offset is the rank the page is expected to start at: items loaded so far, plus one.
            val offset = rankItems.size + 1

            var filteredList = list
            // Ranks from offset to offset + 49 count as this page. With 100 items
            // already loaded, offset is 101 and the page covers ranks 101 to 150; outside that
            // range the user entry is removed from the entries and reported as not in the list.
            if (userEntry != null && (userEntry.rank < offset || userEntry.rank > offset + 50 - 1)) {
                filteredList = ArrayList<RankItem>().apply {
                    list.forEach {
                        if (it != userEntry) add(it)
                    }
                }
                // the user's rank lies outside the current page, so the user entry is taken out of the list
                return LeaderboardPage(userEntry, filteredList, false)
            }

            // An entry inside the page's range stays in the entries and marks the user as in the
            // list.
            return LeaderboardPage(userEntry, filteredList, userEntry != null)
        }

        /**
         * Adds entries to rankItems, formats their scores and picks a round placeholder for group
         * and country items and an avatar placeholder for others.
         */
        private fun applyPage(page: LeaderboardPage) {
            rankItems.addAll(page.entries)
            page.entries.forEach {
                it.formattedScore = filterConfiguration.scoring.formatScore(it.score, interactor)
                it.imagePlaceholder = when (it) {
                    is GroupRankItem, is CountryRankItem -> R.drawable.placeholder_circle_grey
                    else -> R.drawable.img_leaderboard_user_avatar_placeholder
                }
            }

            page.userEntry?.let {
                it.formattedScore = filterConfiguration.scoring.formatScore(it.score, interactor)
            }
            // Example: with the user ranked 120, pages starting at 1 and 51 leave them out of the
            // list and only refresh currentUserItem; the page starting at 101 sets userIsInList,
            // so later pages stop updating it.
            if (!userIsInList) {
                currentUserItem = page.userEntry
                view.setCurrentUser(currentUserItem)
                userIsInList = page.userIsInList
            }
        }
    }


    /**
     * One built page: the user's entry if found, the entries to show, and whether that entry lies
     * within this page's rank range.
     */
    data class LeaderboardPage(
        val userEntry: RankItem?,
        val entries: List<RankItem>,
        val userIsInList: Boolean
    )
}
