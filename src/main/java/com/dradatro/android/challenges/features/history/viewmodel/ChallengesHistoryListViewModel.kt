/*
 * Turns paginated challenge history into screen state for a list of past challenges. A nested data
 * source adapts the events use case into pages, and a Pagination object driven by it emits item
 * lists. The init block collects those lists and maps each one into a single ViewState.Success, or
 * into an empty state when nothing is loaded. Pagination errors become a full-screen error on the
 * first page or a one-off next-page error event later. The first no-connection error also starts a
 * connectivity listener that resets the screen to Loading and invalidates the pagination whenever
 * the connection comes back.
 */
package com.dradatro.android.challenges.features.history.viewmodel

import android.text.SpannableString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.features.history.UiModel
import com.dradatro.android.challenges.tracking.ChallengeTracker
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.usecases.FetchEventsPaginatedUseCase
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.pagination.Configuration
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import java.time.ZoneId
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ChallengesHistoryListViewModel(
    fetchEventsPaginatedUseCase: FetchEventsPaginatedUseCase,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val uiMapper: ChallengesHistoryUiMapper,
    tracker: ChallengeTracker
) : ViewModel() {

    /**
     * Starts as Loading and is replaced as a whole on every item list or first-page error, so the
     * latest emission always wins.
     */
    internal val viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * With no replay and one extra buffer slot, tryEmit never suspends: one event can wait for a
     * slow collector, a second is dropped while that slot is full, and events emitted with no
     * collector present are lost.
     */
    private val actionEvents = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)

    /**
     * Guards the connectivity collector so that only one is launched per ViewModel, however many
     * no-connection errors arrive.
     */
    private var receiverRegistered = false

    internal val dataSource: DataSource.PaginatedDataSource<Event> = ChallengesDataSource(fetchEventsPaginatedUseCase)
    /**
     * Pages of 20 items are loaded on Dispatchers.Default, and viewModelScope is handed to the
     * pagination before any flow below is collected.
     */
    internal val pagination = Pagination(
        Configuration.Builder().apply {
            dispatcher = Dispatchers.Default
            pageSize = 20
        }.build()
    ).also { it.scope = viewModelScope }

    init {
        // The screen view is tracked once for each ViewModel instance, in its own coroutine so
        // that init does not wait for it.
        viewModelScope.launch {
            tracker.trackListOfChallengesScreen()
        }
        pagination.itemsFlow.onEach { itemsList ->
            when {
                // Every emission rebuilds the whole UI list, because the month header of each row
                // depends on the row before it.
                itemsList.isNotEmpty() -> viewState.value =
                    ViewState.Success(
                        list = itemsList.mapIndexed { index, item ->
                            when (item) {
                                is Item.Placeholder -> UiModel.ChallengeHistoryPlaceholder
                                is Item.Content<*> -> {
                                    // Every Content item is assumed to be a Challenge; any other
                                    // Event type makes this cast throw inside the collector.
                                    val challenge = item.item as Challenge
                                    val title = challenge.title
                                    val isCompetition = challenge is CompetitionChallenge
                                    // Only competition challenges contribute a goal here, and all
                                    // others pass 0 to the goal text formatter.
                                    val goal = (challenge as? CompetitionChallenge)?.goal
                                        ?: 0L
                                    val goalText = uiMapper.formatter.getGoalText(
                                        challenge = challenge,
                                        goal = goal
                                    )
                                    val progressText = when (challenge.metric) {
                                        EventMetric.DISTANCES_EVENT -> {
                                            // A missing user status or progress counts as 0, so a
                                            // new challenge shows zero distance instead of
                                            // failing.
                                            val userProgress = challenge.userStatus?.progress?.toFloat() ?: 0f
                                            // A competition with a non-zero goal shows the bare
                                            // number, since the goal text beside it carries the
                                            // unit; every other distance challenge includes its
                                            // unit.
                                            val distance = if (challenge.goal != 0L && isCompetition) {
                                                DistanceFormatter.formatDistanceValue(
                                                    userProgress.toLong(),
                                                    FractionDigits.TWO
                                                )
                                            } else {
                                                DistanceFormatter.formatDistanceWithUnit(
                                                    userProgress,
                                                    FractionDigits.TWO,
                                                    uiMapper.formatter.context
                                                )
                                            }
                                            uiMapper.formatter.formatValue(
                                                SpannableString(distance).toString()
                                            )
                                        }

                                        else -> {
                                            // Non-distance metrics are shown as a duration, and
                                            // the time formatter is picked from the progress, with
                                            // null treated as 0.
                                            uiMapper.formatter.formatValue(
                                                uiMapper.formatter.formatDuration(
                                                    challenge.userStatus?.progress,
                                                    ChallengeFormatter.getTimeFormatter(
                                                        challenge.userStatus?.progress ?: 0L
                                                    )
                                                )
                                            )
                                        }
                                    }
                                    val imageUrl = challenge.bannerUrl
                                    val progress = uiMapper.formatter.getProgressRatio(
                                        challenge,
                                        challenge.userStatus?.progress
                                    )

                                    // The day count serves both to pick the plural form and as the
                                    // format argument; the +1 counts both end days, so a span of 0
                                    // days shows as 1 day.
                                    val date = uiMapper.formatter.context.resources.getQuantityString(
                                        R.plurals.challenges_days,
                                        EventsTimeUtils.daysBetween(
                                            challenge.localizedStartTime,
                                            challenge.localizedEndTime,
                                            ZoneId.systemDefault()
                                        ) + 1,
                                        EventsTimeUtils.daysBetween(
                                            challenge.localizedStartTime,
                                            challenge.localizedEndTime,
                                            ZoneId.systemDefault()
                                        ) + 1,
                                    )
                                    // The progress bar is only visible for competitions with a
                                    // goal, matching the bare-number case of the distance text
                                    // above.
                                    val showProgressIcon = isCompetition && challenge.goal != 0L
                                    val startTime = challenge.localizedStartTime
                                    val month = EventsTimeUtils.getMonthName(startTime)
                                    // The year is only appended for challenges outside the current year
                                    val startYear = EventsTimeUtils.getUtcCalendar()
                                        .apply { timeInMillis = startTime }
                                        .get(Calendar.YEAR)
                                    // Both years are read from UTC calendars, so a challenge
                                    // starting near midnight on New Year can be assigned to the
                                    // neighbouring local year.
                                    val currentYear = EventsTimeUtils.getUtcCalendar()
                                        .apply { timeInMillis = System.currentTimeMillis() }
                                        .get(Calendar.YEAR)
                                    // In the current year this yields an empty string, so
                                    // monthName becomes the month followed by a trailing space.
                                    val year = if (startYear == currentYear) {
                                        ""
                                    } else {
                                        GregorianCalendar().apply {
                                            timeInMillis = startTime
                                            timeZone = TimeZone.getTimeZone("UTC")
                                        }.get(Calendar.YEAR).toString()
                                    }
                                    val monthName = "$month $year"
                                    // The month header is shown for the first item and whenever the
                                    // previous loaded challenge started in another month
                                    val showMonthName = if (index != 0) {
                                        // If rows start in March, March and February of the same
                                        // year, the flags are true, false and true.
                                        val previousItem = itemsList[index - 1]
                                        if (previousItem is Item.Content<*>) {
                                            // The previous row is cast only to Event, which is
                                            // enough to read its start time.
                                            val previousEvent = previousItem.item as Event
                                            val previousStartTime = previousEvent.localizedStartTime
                                            val sameYear = EventsTimeUtils.getUtcCalendar()
                                                .apply { timeInMillis = startTime }
                                                .get(Calendar.YEAR) ==
                                                    EventsTimeUtils.getUtcCalendar()
                                                        .apply { timeInMillis = previousStartTime }
                                                        .get(Calendar.YEAR)
                                            // A month name is compared together with its year, so
                                            // the same month in two different years still counts
                                            // as a change.
                                            !(sameYear &&
                                                    EventsTimeUtils.getMonthShortName(startTime) ==
                                                    EventsTimeUtils.getMonthShortName(previousStartTime))
                                        } else {
                                            // A row after a placeholder never shows a header,
                                            // because the previous month is not known yet.
                                            false
                                        }
                                    } else {
                                        // The first row always shows its month header.
                                        true
                                    }
                                    UiModel.ChallengeHistory(
                                        imageUrl = imageUrl,
                                        title = title,
                                        progress = progressText,
                                        goal = goalText,
                                        progressBarValue = progress,
                                        duration = date,
                                        progressBarIsVisible = showProgressIcon,
                                        date = monthName,
                                        isMonthChanged = showMonthName
                                    )
                                }
                            }
                        }
                    )

                else -> uiMapper.context.run {
                    // An empty item list, for example a first page with no events, shows the
                    // past-challenges empty state instead of a list.
                    val title = getString(R.string.challenges_past_challenges_title)
                    viewState.value = ViewState.EmptyState(
                        title,
                        getString(R.string.challenges_list_not_past_challenges)
                    )
                }
            }
        }.launchIn(viewModelScope)

        pagination.errorFlow.onEach { error ->
            val isNoConnection = error.exception is EventsError.NoConnection
            // The first no-connection error registers a single listener, which stays active for
            // the life of viewModelScope.
            if (isNoConnection && !receiverRegistered) {
                receiverRegistered = true
                connectionStateMonitor.sharedConnectivityFlow
                    .onEach {
                        // Only true emissions act; a lost connection changes nothing here, because
                        // the error state already reflects it.
                        if (it) {
                            // Loading is set before invalidate so that the error screen is
                            // replaced while the pagination starts over.
                            viewState.value = ViewState.Loading
                            pagination.invalidate()
                        }
                    }
                    .launchIn(viewModelScope)
            }
            uiMapper.context.let {
                when {
                    // A failure on the first page leaves nothing to display, so the whole screen
                    // switches to an error view.
                    error.onFirstPage -> {
                        viewState.value = when {
                            isNoConnection -> {
                                // A no-connection error gets the no-wifi icon and message, and
                                // every other failure gets the generic service-unavailable one.
                                ViewState.Error(
                                    R.drawable.ic_no_wifi,
                                    it.getString(R.string.events_no_internet_state)
                                )
                            }

                            else -> {
                                ViewState.Error(
                                    R.drawable.ic_ghost_neutral,
                                    it.getString(R.string.events_list_service_not_available_message)
                                )
                            }
                        }
                    }

                    else -> {
                        // Later pages fail without replacing viewState, so the rows already loaded
                        // stay visible while a one-off event carries the error.
                        actionEvents.tryEmit(
                            if (isNoConnection) {
                                ActionEvent.NextPageLoadingError(
                                    R.drawable.ic_no_wifi,
                                    it.getString(R.string.events_no_internet_state)
                                )
                            } else {
                                ActionEvent.NextPageLoadingError(
                                    R.drawable.ic_ghost_neutral,
                                    it.getString(R.string.events_list_service_not_available_message)
                                )
                            }
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Adapts each use case result into a Page, copying the next-page URL, overall count and event
     * list unchanged.
     */
    class ChallengesDataSource(private val useCase: FetchEventsPaginatedUseCase) :
        DataSource.PaginatedDataSource<Event> {

        /**
         * Takes the URL carried by the previous Page and hands it to the use case as given.
         */
        override suspend fun loadNextPage(nextPageUrl: String): Page<Event> {
            return useCase.loadPageByUrl(nextPageUrl).let { Page(nextPageUrl = it.nextPageUrl, overallCount = it.overallCount, list = it.events) }
        }

        /**
         * The first request needs no URL; the URL for the next page comes from the returned
         * result.
         */
        override suspend fun loadFirstPage(): Page<Event> {
            return useCase.loadFirstPage().let { Page(nextPageUrl = it.nextPageUrl, overallCount = it.overallCount, list = it.events) }
        }

        /**
         * A placeholder only records its position, and the list mapping above turns it into a
         * placeholder row.
         */
        override fun createPlaceholder(position: Int): Item.Placeholder {
            return Item.Placeholder(position)
        }
    }

}
