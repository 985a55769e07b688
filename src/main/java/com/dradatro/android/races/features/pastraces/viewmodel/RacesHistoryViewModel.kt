/*
 * Turns paginated event items into list rows and publishes them as view state, and sends
 * pagination errors either to a full-screen error state or to a one-shot action event. The
 * constructor builds a Pagination with 20-item pages on the default dispatcher and binds it to
 * viewModelScope. It then collects the pagination's item flow and error flow. The nested data
 * source adapts the fetch use case to the pagination's page contract, loading by user GUID or by
 * next-page URL. userData is read each time an empty list or an error arrives, so it should be set
 * before those emissions.
 */
package com.dradatro.android.races.features.pastraces.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.events.domain.dates.EventsTimeUtils
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.events.EventMetric
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.usecases.FetchEventsPaginatedUseCase
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.pagination.Configuration
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page
import com.dradatro.android.races.features.getPerKilometerValue
import com.dradatro.android.races.features.pastraces.mapper.RacesHistoryUiMapper
import com.dradatro.android.races.features.pastraces.model.UiModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

internal class RacesHistoryViewModel(
    val fetchEventsPaginatedUseCase: FetchEventsPaginatedUseCase,
    connectionStateMonitor: ConnectionStateMonitor,
    private val racesHistoryUiMapper: RacesHistoryUiMapper,
) : ViewModel() {

    /**
     * Held as its receiver interface. Only its shared connectivity flow is read, and only after a
     * no-connection error.
     */
    private val connectivityReceiver: ConnectivityReceiver = connectionStateMonitor

    internal val pagination: Pagination
    /**
     * Starts as Loading so progress shows before the first item list arrives, and is set back to
     * Loading when connectivity returns.
     */
    internal val viewState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    /**
     * With no replay and an extra buffer of one, tryEmit can hold one pending event for a slow
     * collector. When that buffer is full, tryEmit returns false and the event is dropped.
     */
    val actionEvents = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)

    /**
     * Guard so the connectivity flow is collected at most once per view model, however many
     * no-connection errors arrive.
     */
    private var isConnectivityRegistered = false
    /**
     * Read when each emission is handled rather than captured here, so a later assignment changes
     * how empty lists and errors are mapped. The defaults treat the profile as the user's own.
     */
    var userData = UserData()

    init {
        val pagerConfiguration = Configuration.Builder().apply {
            dispatcher = Dispatchers.Default
            pageSize = 20
        }.build()
        pagination = Pagination(pagerConfiguration)
        // Binds page loading to the view model's lifetime.
        pagination.scope = viewModelScope

        pagination.itemsFlow
            .onEach { data ->
                if (data.isNotEmpty()) {
                    // Each emission remaps the whole list, placeholders included, so each row
                    // index matches the pagination's item index.
                    val materializedEvents: List<UiModel> = data.mapIndexed { index, item ->
                        when (item) {
                            is Item.Placeholder -> {
                                UiModel.RaceHistoryPlaceholder
                            }
                            is Item.Content<*> -> {
                                // Content payloads are cast to Event, and any other payload type
                                // throws inside this collector.
                                val event = item.item as Event
                                val raceFormatter = racesHistoryUiMapper.raceFormatter
                                val timeUtils = raceFormatter.eventsTime
                                val startDate = raceFormatter.getDateString(event.localizedStartTime)
                                val endTime = event.localizedEndTime
                                val currentTime = System.currentTimeMillis()
                                val endCalendar = EventsTimeUtils.getUtcCalendar()
                                endCalendar.timeInMillis = endTime
                                val endYear = endCalendar.get(Calendar.YEAR)
                                val currentCalendar = EventsTimeUtils.getUtcCalendar()
                                currentCalendar.timeInMillis = currentTime
                                // The year is only appended for events that did not end in the current year
                                val year = if (endYear == currentCalendar.get(Calendar.YEAR)) {
                                    ""
                                } else {
                                    // Reached only when the end year differs from the current UTC
                                    // year. The year is then read again from a UTC Gregorian
                                    // calendar and becomes the suffix.
                                    val utcCalendar = GregorianCalendar()
                                    utcCalendar.timeInMillis = endTime
                                    utcCalendar.timeZone = TimeZone.getTimeZone("UTC")
                                    utcCalendar.get(Calendar.YEAR).toString()
                                }
                                // For an event that ended this year, the result is the start date
                                // plus a trailing space. Otherwise the start date is followed by
                                // the end year.
                                val historyDate = "$startDate $year"
                                // The first row always opens a section.
                                val showHeader = if (index == 0) {
                                    true
                                } else {
                                    // data[index - 1] is the row above this one. If that row is a
                                    // placeholder, no header is shown.
                                    val nextItem = data[index - 1]
                                    if (nextItem is Item.Content<*>) {
                                        val previousEvent = nextItem.item as Event
                                        val startTime = event.localizedStartTime
                                        val previousEndTime = previousEvent.localizedEndTime
                                        val startCalendar = EventsTimeUtils.getUtcCalendar()
                                        startCalendar.timeInMillis = startTime
                                        val startYear = startCalendar.get(Calendar.YEAR)
                                        val previousEndCalendar = EventsTimeUtils.getUtcCalendar()
                                        previousEndCalendar.timeInMillis = previousEndTime
                                        val previousEndYear = previousEndCalendar.get(Calendar.YEAR)
                                        // A header appears when this event's start year differs
                                        // from the previous event's end year, or when the short
                                        // month names differ. For example, a previous event ending
                                        // in March and this one starting in February gives a
                                        // header, while the same month and year gives none.
                                        startYear != previousEndYear ||
                                            EventsTimeUtils.getMonthShortName(startTime) != EventsTimeUtils.getMonthShortName(previousEndTime)
                                    } else {
                                        false
                                    }
                                }
                                // Target, metric and user status exist only on RaceEvent, so any
                                // other Event subtype throws here.
                                val raceEvent = event as RaceEvent
                                val applicationContext = racesHistoryUiMapper.context
                                val target = applicationContext.getString(
                                    R.string.races_past_events_target,
                                    raceFormatter.formatRace(raceEvent)
                                )
                                // Pace comes from the event's per-kilometer value, formatted with
                                // its unit.
                                val pace = PaceFormatter.formatPaceWithUnit(applicationContext, event.getPerKilometerValue())
                                val metric = raceEvent.metric
                                // Only duration and distance metrics get a label. Any other metric
                                // leaves both the label and the value empty.
                                val metricLabel = when (metric) {
                                    EventMetric.DURATION_EVENT -> applicationContext.getString(R.string.races_duration)
                                    EventMetric.DISTANCES_EVENT -> applicationContext.getString(R.string.races_distance)
                                    else -> ""
                                }
                                val userStatus = raceEvent.userStatus
                                val metricValue = when (metric) {
                                    // A missing user status is formatted as a zero duration
                                    // instead of failing, using hours-minutes-seconds with leading
                                    // zeros removed.
                                    EventMetric.DURATION_EVENT -> DurationFormatter.formatDurationLocalized(
                                        applicationContext,
                                        userStatus?.duration ?: 0L,
                                        TimeFormatter.HH_MM_SEC,
                                        ZeroFormatter.REMOVE_ZERO_LEFT
                                    )
                                    // Two fraction digits, then a space and the localized distance
                                    // unit. A missing status counts as zero distance.
                                    EventMetric.DISTANCES_EVENT ->
                                        DistanceFormatter.formatDistanceValue(userStatus?.distance ?: 0L, FractionDigits.TWO) +
                                            " " + DistanceFormatter.getDistanceUnit(applicationContext)
                                    else -> ""
                                }
                                UiModel.RacesHistory(
                                    event.bannerUrl,
                                    event.title,
                                    historyDate,
                                    showHeader,
                                    target,
                                    pace,
                                    metricLabel,
                                    metricValue
                                )
                            }
                        }
                    }
                    // Replaces the whole state, so the list UI always receives the full remapped
                    // list.
                    viewState.value = ViewState.Success(materializedEvents)
                } else {
                    // An empty result shows the plain empty state only on the user's own profile.
                    // For another user's profile, it is mapped as EventsNotFound with that user's
                    // first name.
                    viewState.value = if (userData.isOwnUserProfile) {
                        ViewState.EmptyList()
                    } else {
                        racesHistoryUiMapper.mapError(
                            firstName = userData.firstName,
                            throwable = EventsError.EventsNotFound
                        )
                    }
                }
            }.launchIn(viewModelScope)

        pagination.errorFlow
            .onEach { error ->
                val isNoInternet = error.exception is EventsError.NoConnection
                // Only a no-connection error starts connectivity collection. After that, every
                // true value sets Loading and invalidates the pagination, including values that
                // arrive long after this error.
                if (isNoInternet && !isConnectivityRegistered) {
                    isConnectivityRegistered = true
                    connectivityReceiver.sharedConnectivityFlow
                        .onEach { isInternetAvailable ->
                            if (isInternetAvailable) {
                                viewState.value = ViewState.Loading
                                pagination.invalidate()
                            }
                        }.launchIn(viewModelScope)
                }
                // A first-page failure replaces the screen with a mapped error. A failure on a
                // later page keeps the shown list and emits NextPageLoadingError instead.
                if (error.onFirstPage) {
                    viewState.value = racesHistoryUiMapper.mapError(
                        firstName = userData.firstName,
                        throwable = error.exception
                    )
                } else {
                    actionEvents.tryEmit(ActionEvent.NextPageLoadingError)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Copies the next-page URL, overall count and event list from the use case result into the
     * pagination's Page, unchanged.
     */
    class RacesDataSource(
        private val fetchEvents: FetchEventsPaginatedUseCase,
        private val userGuid: String,
    ) : DataSource.PaginatedDataSource<Event> {

        /**
         * Each placeholder carries the position it fills.
         */
        override fun createPlaceholder(position: Int): Item.Placeholder = Item.Placeholder(position)

        /**
         * Later pages are addressed only by the URL the previous page returned, so userGuid plays
         * no part here.
         */
        override suspend fun loadNextPage(nextPageUrl: String): Page<Event> {
            val page = fetchEvents.loadPageByUrl(nextPageUrl)
            return Page(nextPageUrl = page.nextPageUrl, overallCount = page.overallCount, list = page.events)
        }

        /**
         * The first page is requested by the user GUID alone.
         */
        override suspend fun loadFirstPage(): Page<Event> {
            val page = fetchEvents.loadFirstPage(userGuid)
            return Page(nextPageUrl = page.nextPageUrl, overallCount = page.overallCount, list = page.events)
        }
    }
}
