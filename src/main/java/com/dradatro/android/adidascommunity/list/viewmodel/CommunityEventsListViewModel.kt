/*
 * Loads a paginated list of community events, either for a group or for a user, and turns the
 * pagination results into view states for the screen. On creation it checks connectivity. When
 * online, it resolves a missing group owner id through the groups remote, attaches the private
 * data source to the pagination, and collects its items and errors; when offline, it shows a
 * no-internet error and waits. Errors on the first page replace the view state, while errors on
 * later pages go out as one-shot action events. A no-connection error arms a single connectivity
 * listener, and each reconnect calls refreshEvents, which either invalidates the existing
 * pagination or repeats the setup.
 */
package com.dradatro.android.adidascommunity.list.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.adidascommunity.util.AdidasRunnersTracker
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.usecases.FetchEventsPaginatedUseCase
import com.dradatro.android.events.domain.usecases.FetchUserEventsPaginatedUseCase
import com.dradatro.android.groupsdata.repo.GroupsRemote
import com.dradatro.android.pagination.Configuration
import com.dradatro.android.pagination.DataSource
import com.dradatro.android.pagination.Pagination
import com.dradatro.android.pagination.data.Item
import com.dradatro.android.pagination.data.Page
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * ownerId is mutable because a group list created with an empty owner id takes the id of the group
 * fetched by groupId; sourceId and eventsOwnerType are not used inside this class.
 */
class CommunityEventsListViewModel(
    private var ownerId: String,
    private val groupId: String,
    private val listType: ListType,
    eventsUseCase: FetchEventsPaginatedUseCase,
    userEventsUseCase: FetchUserEventsPaginatedUseCase,
    internal val sourceId: String,
    private val connectivityReceiver: ConnectionStateMonitor,
    internal val eventsOwnerType: String,
    private val tracker: AdidasRunnersTracker,
    private val groupsDataSource: GroupsRemote
) : ViewModel() {

    /**
     * Guards registerConnectivityReceiver so the connectivity flow is collected at most once per
     * view model, however many no-connection errors arrive.
     */
    private var connectivityRegistered = false

    /**
     * With replay 1, a screen that subscribes late still gets the latest state. With no extra
     * buffer, emit suspends and tryEmit returns false while a slow subscriber has not taken the
     * buffered value.
     */
    val viewStateFlow = MutableSharedFlow<ViewState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * There is no replay, so an action reaches only current collectors. With no collector, tryEmit
     * drops it; with one, one event can wait in the buffer without suspending.
     */
    val actionEventFlow =
        MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)

    /**
     * Created with the constructor ownerId, which may be empty; the setup paths copy the resolved
     * id into it before it is attached to the pagination.
     */
    private val dataSource =
        AdidasCommunityEventDataSource(eventsUseCase, userEventsUseCase, listType, ownerId)

    internal val pagination = Pagination(
        Configuration.Builder().apply {
            dispatcher = Dispatchers.Default
            maxSize = 0
            pageSize = 10
        }.build()
    ).apply { scope = viewModelScope }

    init {
        // Connectivity is checked only at this moment. If offline, no data source is attached, so
        // a later refreshEvents takes its setup branch.
        if (connectivityReceiver.isConnected()) {
            viewModelScope.launch {
                try {
                    // Only group lists with an empty owner id fetch the group. For example, ""
                    // with GroupsEvents calls getGroup(groupId), while UserEvents keeps the empty
                    // id.
                    if (ownerId.isEmpty() && listType == ListType.GroupsEvents) {
                        ownerId = groupsDataSource.getGroup(groupId).getId()
                        dataSource.ownerId = ownerId
                    }
                } catch (ex: Exception) {
                    // A failed lookup ends the coroutine before a data source is attached, so
                    // dataSources stays empty and the next refresh retries the lookup.
                    if (ex is EventsError.NoConnection) {
                        viewStateFlow.emit(ViewState.Error(ErrorType.NoInternet))
                    } else {
                        viewStateFlow.emit(ViewState.Error(ErrorType.General))
                    }
                    return@launch
                }
                pagination.dataSources = listOf(dataSource)
                pagination.invalidate()

                // Only Content items are kept. A list holding only placeholders yields Success
                // with an empty list; EmptyList comes only when pagination returns no items at
                // all.
                pagination.itemsFlow.onEach { items ->
                    if (items.isNotEmpty()) {
                        viewStateFlow.emit(
                            ViewState.Success(
                                items.filterIsInstance<Item.Content<*>>().map { it.item as Event }
                            )
                        )
                    } else {
                        viewStateFlow.emit(ViewState.EmptyList)
                    }
                }.launchIn(viewModelScope)

                // An error flagged onFirstPage replaces the whole view state. A later-page error
                // leaves the shown events in place and goes out as an action.
                pagination.errorFlow.onEach { exception ->
                    if (exception.exception is EventsError.NoConnection) {
                        // A no-connection failure on any page arms the reconnect refresh, not only
                        // one on the first page.
                        registerConnectivityReceiver()
                    }
                    if (exception.onFirstPage) {
                        if (exception.exception is EventsError.NoConnection) {
                            viewStateFlow.emit(ViewState.Error(ErrorType.NoInternet))
                        } else {
                            viewStateFlow.emit(ViewState.Error(ErrorType.General))
                        }
                    } else {
                        if (exception.exception is EventsError.NoConnection) {
                            actionEventFlow.tryEmit(ActionEvent.Error(ErrorType.NoInternet))
                        } else {
                            actionEventFlow.tryEmit(ActionEvent.Error(ErrorType.General))
                        }
                    }
                }.launchIn(viewModelScope)
            }
        } else {
            // tryEmit is used because init is not a coroutine. With replay 1 and no subscribers
            // yet, the state is kept for the first collector.
            viewStateFlow.tryEmit(ViewState.Error(ErrorType.NoInternet))
            registerConnectivityReceiver()
        }
        // The tracking event is sent on every construction, whether or not loading starts.
        trackEventsView()
    }

    private fun registerConnectivityReceiver() {
        if (!connectivityRegistered) {
            connectivityRegistered = true
            // Each true value triggers a full refreshEvents, so every reconnect reloads; false
            // values are ignored.
            connectivityReceiver.sharedConnectivityFlow.onEach { isConnected ->
                if (isConnected) {
                    refreshEvents()
                }
            }.launchIn(viewModelScope)
        }
    }

    internal fun refreshEvents() {
        // Loading is emitted before either branch, so the screen shows progress even when the
        // group lookup is still pending.
        viewStateFlow.tryEmit(ViewState.Loading)
        // A non-empty dataSources means setup succeeded earlier, so only a reload is needed.
        // Otherwise, the owner lookup and both collectors are set up as in init.
        if (pagination.dataSources.isNotEmpty()) {
            pagination.invalidate()
        } else {
            viewModelScope.launch {
                try {
                    if (ownerId.isEmpty() && listType == ListType.GroupsEvents) {
                        ownerId = groupsDataSource.getGroup(groupId).getId()
                        dataSource.ownerId = ownerId
                    }
                } catch (ex: Exception) {
                    if (ex is EventsError.NoConnection) {
                        viewStateFlow.emit(ViewState.Error(ErrorType.NoInternet))
                    } else {
                        viewStateFlow.emit(ViewState.Error(ErrorType.General))
                    }
                    return@launch
                }
                pagination.dataSources = listOf(dataSource)
                pagination.invalidate()

                pagination.itemsFlow.onEach { items ->
                    if (items.isNotEmpty()) {
                        viewStateFlow.emit(
                            ViewState.Success(
                                items.filterIsInstance<Item.Content<*>>().map { it.item as Event }
                            )
                        )
                    } else {
                        viewStateFlow.emit(ViewState.EmptyList)
                    }
                }.launchIn(viewModelScope)

                pagination.errorFlow.onEach { exception ->
                    if (exception.exception is EventsError.NoConnection) {
                        registerConnectivityReceiver()
                    }
                    if (exception.onFirstPage) {
                        if (exception.exception is EventsError.NoConnection) {
                            viewStateFlow.emit(ViewState.Error(ErrorType.NoInternet))
                        } else {
                            viewStateFlow.emit(ViewState.Error(ErrorType.General))
                        }
                    } else {
                        if (exception.exception is EventsError.NoConnection) {
                            actionEventFlow.tryEmit(ActionEvent.Error(ErrorType.NoInternet))
                        } else {
                            actionEventFlow.tryEmit(ActionEvent.Error(ErrorType.General))
                        }
                    }
                }.launchIn(viewModelScope)
            }
        }
    }

    private fun trackEventsView() {
        // The when is an expression over listType, so it must cover every ListType value; a new
        // value needs its own ui_source here.
        val uiSource = when (listType) {
            ListType.GroupsEvents -> "event_details"
            ListType.UserEvents -> "my_ar_profile"
        }
        tracker.commonTracker.trackEvent(
            tracker.context,
            "click.upcoming_events",
            "dradatro.group",
            mapOf("ui_source" to uiSource)
        )
    }

    /**
     * Adapts the two use cases to the pagination contract, choosing one by listType. The view
     * model sets ownerId after resolving the group.
     */
    private class AdidasCommunityEventDataSource(
        private val eventsUseCase: FetchEventsPaginatedUseCase,
        private val userEventsUseCase: FetchUserEventsPaginatedUseCase,
        private val listType: ListType,
        var ownerId: String
    ) : DataSource.PaginatedDataSource<Event> {
        /**
         * Group lists take their owner from the data source's filters; user lists send ownerId as
         * the user id.
         */
        override suspend fun loadFirstPage(): Page<Event> {
            val eventsPaginatedEntity = when (listType) {
                ListType.GroupsEvents -> eventsUseCase.loadFirstPage()
                ListType.UserEvents -> userEventsUseCase.loadFirstPage(userId = ownerId)
            }
            return Page(
                list = eventsPaginatedEntity.events,
                overallCount = eventsPaginatedEntity.overallCount,
                nextPageUrl = eventsPaginatedEntity.nextPageUrl
            )
        }

        /**
         * Both list types load by the given url alone, so ownerId affects only the first page of a
         * user list.
         */
        override suspend fun loadNextPage(url: String): Page<Event> {
            val eventsPaginatedEntity = when (listType) {
                ListType.GroupsEvents -> eventsUseCase.loadPageByUrl(url = url)
                ListType.UserEvents -> userEventsUseCase.loadPageByUrl(url = url)
            }
            return Page(
                list = eventsPaginatedEntity.events,
                overallCount = eventsPaginatedEntity.overallCount,
                nextPageUrl = eventsPaginatedEntity.nextPageUrl
            )
        }

        /**
         * Placeholders carry only their position, and the view model filters them out before
         * building Success.
         */
        override fun createPlaceholder(position: Int): Item.Placeholder =
            Item.Placeholder(position)
    }
}
