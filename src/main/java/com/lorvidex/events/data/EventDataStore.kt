/*
 * Keeps one event's model and loading state, turning dispatched EventAction values into new
 * EventModel copies and starting follow-up loads. The three load requests are wired in at
 * construction and add their middlewares ahead of this class's invalidation middleware. The
 * reducers rebuild the derived state with toEventState, merge network results into the local
 * selection, voucher and geofences, and keep two pollers and a one-shot refresh timer in step with
 * the current state. onActive and onInactive start and pause that timed work, and cacheInfo
 * timestamps record when the event and voucher were last loaded. A zeroed timestamp forces the
 * voucher to be reloaded.
 */
package com.lorvidex.events.data

import com.lorvidex.events.exceptions.AllSlotsTakenException
import com.lorvidex.events.extensions.findSelectedAllocation
import com.lorvidex.events.mapping.EventReservationMapper
import com.lorvidex.events.mapping.toEventState
import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventReservationModel
import com.lorvidex.events.model.EventReservationStatusModel
import com.lorvidex.events.model.EventStateModel
import com.lorvidex.events.model.EventTypeModel
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog
import com.lorvidex.events.utils.redux.BaseDataStoreService
import com.lorvidex.events.utils.redux.DataStore
import com.lorvidex.events.utils.redux.DataStoreSupportFactoryImpl
import com.lorvidex.events.utils.redux.DataStoreTimer
import com.lorvidex.events.utils.redux.PollingMechanism
import com.lorvidex.events.utils.redux.PollingMechanismImpl
import com.lorvidex.latte.config.LatteConfiguration
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each reducer takes the current model (null before anything is loaded) and an action, and returns
 * the next model. Several reducers also dispatch further actions or change the pollers and timer
 * as they run.
 */
class EventDataStore internal constructor(
    private val cacheInfo: EventCacheInfo,
    private val supportFactory: DataStoreSupportFactoryImpl,
    eventLoadRequest: EventLoadRequest,
    eventVoucherLoadRequest: EventVoucherLoadRequest,
    eventAllocationLoadRequest: EventAllocationLoadRequest
) : DataStore<EventModel, EventAction>(DataStore.singleThreadExecutor), BaseDataStoreService.ActiveCacheEntry {

    internal val stateFlows = HashMap<String, MutableStateFlow<Any>>()

    init {
        eventLoadRequest.bind(this, scope)
        eventVoucherLoadRequest.attach(this, scope)
        eventAllocationLoadRequest.attach(this, scope)

        // Marks a load as owed. reducerInitialState clears it when a preset model arrives, and
        // middlewareInvalidate sets it again when an invalidation comes while the store is not
        // resumed.
        deferredResume = true
    }

    /**
     * The one pending timer that fires the next state refresh. scheduleRefreshTimer replaces it,
     * and the timer's callback clears it when it fires.
     */
    private var refreshTimer: DataStoreTimer? = null

    private companion object {

        const val REFRESH_RATE = 10
        const val EVENTS_POLLING_TIMEOUT = 5

        private const val DEFAULT_FLAG = 0

    }

    /**
     * Passes EVENTS_POLLING_TIMEOUT as the base delay and REFRESH_RATE as the jitter. Each tick
     * dispatches TriggerPollUpdate. updatePollingForState enables it only in the Draw and
     * WaitingList states.
     */
    private val reservationPolling: PollingMechanism = PollingMechanismImpl(
        baseDelay = EVENTS_POLLING_TIMEOUT,
        jitter = REFRESH_RATE,
        onTick = { dispatch(EventAction.TriggerPollUpdate) }
    )

    /**
     * The 240 base delay is replaced by the voucher's own refreshInterval in updateVoucherPolling.
     * Ticks do nothing until the model holds a voucher.
     */
    private val voucherPolling: PollingMechanism = PollingMechanismImpl(
        baseDelay = 240,
        jitter = DEFAULT_FLAG,
        onTick = {
            val voucher = data?.eventReservationModel?.voucher
            if (voucher != null) {
                dispatch(EventAction.LoadVoucher)
            }
        }
    )

    override val reducers: List<(EventModel?, EventAction) -> EventModel?> =
        listOf(
            ::reducerInitialState,
            ::reducerUpdateFromOutside,
            ::reducerTimeUpdated,
            ::reducerPollFailed,
            ::reducerRefreshState,
            ::reduceNetworkData,
            ::reduceUpdateGeofence,
            ::reduceUpdateReservation,
            ::updateSelectedAllocation,
            ::resetSelectedAllocation,
            ::reduceUpdateAllocationStatus,
            ::reduceUpdateAllocationGeofence,
            ::reduceUpdateEventFavorite,
            ::reduceEventFailure,
            ::reduceUpdateParameters,
            ::reduceIsEventFull
        )
    /**
     * Request middlewares come first, in allocation, voucher, event order, and
     * middlewareInvalidate runs last on every action.
     */
    override val actionTransforms: List<(EventAction) -> EventAction> =
        listOf(
            eventAllocationLoadRequest.middlewares,
            eventVoucherLoadRequest.middlewares,
            eventLoadRequest.middlewares,
            listOf(::middlewareInvalidate)
        ).flatten()
    override val stateReducers: List<(EventDataState, EventAction) -> EventDataState> =
        listOf(::reduceDataState)

    /**
     * The cache entry counts as active exactly while the store is resumed.
     */
    override val isActive: Boolean
        get() = resumed

    override fun evict() {
        // The timer cancel is queued on the store's executor, not run on the calling thread.
        executor.execute { refreshTimer?.cancel() }
        super.evict()
    }

    override fun onActive() {
        reservationPolling.start()
        voucherPolling.start()
        // The pending refresh timer is only checked with checkElapsed, not rescheduled.
        refreshTimer?.checkElapsed()
    }

    override fun onInactive() {
        reservationPolling.pause()
        voucherPolling.pause()
        refreshTimer?.pause()
    }

    override fun onDeferredResume() {
        dispatch(EventAction.Load())
    }

    /**
     * Only Draw and WaitingList outcomes need repeated reservation polls. Any other state,
     * including null, turns the poller off.
     */
    private fun updatePollingForState(state: EventStateModel?) {
        val shouldPerformPolling =
            (state is EventStateModel.Draw || state is EventStateModel.WaitingList)
        reservationPolling.setEnabled(shouldPerformPolling)
    }

    private fun updateVoucherPolling(event: EventModel) {
        val reservation = event.eventReservationModel
        val voucher = reservation?.voucher

        // All three of reservation, voucher and interval must be present. If any is missing,
        // polling pauses instead of running with the 240 default.
        val voucherRefreshInterval = voucher?.refreshInterval
        if (reservation == null || voucher == null || voucherRefreshInterval == null) {
            voucherPolling.pause()
            return
        }

        // A refreshInterval of 60, for example, becomes the poll interval 60 through toInt().
        voucherPolling.setInterval(voucherRefreshInterval.toInt())
        // The interval is kept up to date in every state, but polling runs only while the event is
        // Won.
        voucherPolling.setEnabled(event.eventStateModel is EventStateModel.Won)
    }

    private fun loadAllocationGeofence(allocation: EventAllocationModel?) {
        // Returns early when a geofence was already loaded, so re-selecting an allocation does not
        // fetch it twice.
        if (allocation == null || allocation.geofenceModel != null) {
            return
        }
        val geofenceUrl = allocation.links.geofenceLink
        if (!geofenceUrl.isNullOrBlank()) {
            dispatch(EventAction.LoadAllocationGeoFence(allocation.id, geofenceUrl))
        }
    }

    private fun loadVoucherIfWon(event: EventModel) {
        // Both the hasVoucher flag and the Won state are required. Otherwise voucher polling is
        // switched off.
        val isWinner = event.hasVoucher && event.eventStateModel is EventStateModel.Won
        if (!isWinner) {
            voucherPolling.setEnabled(false)
            return
        }

        // A zero timestamp marks the voucher cache as invalidated
        var needsToLoadVoucher: Boolean
        // cacheInfo is the lock for every timestamps read and write in this class.
        synchronized(cacheInfo) {
            needsToLoadVoucher = cacheInfo.timestamps["loaded.voucher"] == 0L
        }

        // A missing voucher also triggers a load, even when the cache timestamp is fresh.
        if (needsToLoadVoucher || event.eventReservationModel?.voucher == null) {
            dispatch(EventAction.LoadVoucher)
        } else {
            // With a cached voucher, only the polling interval and on/off switch are refreshed.
            updateVoucherPolling(event)
        }
    }

    private fun scheduleRefreshTimer(event: EventModel) {
        refreshTimer?.cancel()

        // RefreshStates is dispatched when the timer fires, unless a SERVICE event in Won carries
        // its own action.
        var scheduledAction: EventAction = EventAction.RefreshStates
        val stateModel = event.eventStateModel

        // Picks the next date on which the derived state can change, depending on event type and
        // current state. A null result means no timer is set.
        val nextRefreshDisposable = when (event.type) {
            EventTypeModel.RETAIL_DROP,
            EventTypeModel.DRAW -> when (stateModel) {
                is EventStateModel.Published -> stateModel.signUpStartDate
                is EventStateModel.Open -> stateModel.refreshDate
                is EventStateModel.CountDown -> stateModel.drawDate
                else -> null
            }
            EventTypeModel.OPEN_WITH_PARTICIPATION -> when (stateModel) {
                is EventStateModel.Published -> stateModel.signUpStartDate
                is EventStateModel.Open -> stateModel.refreshDate
                is EventStateModel.WaitingList -> stateModel.signupDeadline
                is EventStateModel.Won -> stateModel.refreshTime
                else -> null
            }
            EventTypeModel.FCFS -> when (stateModel) {
                is EventStateModel.Published -> stateModel.signUpStartDate
                is EventStateModel.Open -> stateModel.refreshDate
                is EventStateModel.Won -> stateModel.refreshTime
                else -> null
            }
            // These types never get a refresh timer.
            EventTypeModel.OPEN, EventTypeModel.ADIDAS_RUNNERS -> null
            EventTypeModel.SERVICE -> when (stateModel) {
                is EventStateModel.Won -> stateModel.refreshTime.also { date ->
                    if (stateModel.action != null) {
                        // This replaces the action that the timer dispatches. The date is still
                        // refreshTime.
                        scheduledAction = stateModel.action
                    }
                }
                else -> null
            }
            EventTypeModel.UNKNOWN -> null
        }

        // The delay is the due date minus the configured time provider's now. With a due date at
        // 12:00:30 and now at 12:00:00, the delay is 30000 ms. Dates already in the past set no
        // timer, so the state is not refreshed again for them.
        nextRefreshDisposable?.let { stateDueDate ->
            val delay = stateDueDate.time - LatteConfiguration.timeProvider().time
            if (delay > 0) {
                // startImmediately follows resumed, so a store that is not resumed creates the
                // timer without starting it.
                refreshTimer = supportFactory.createTimer().also { timer ->
                    timer.schedule(
                        delayMillis = delay,
                        startImmediately = resumed) {
                        // The field is cleared before dispatching, so a reschedule triggered by
                        // that action does not cancel the timer that just fired.
                        refreshTimer = null
                        dispatch(scheduledAction)
                    }
                }
            }
        }
    }

    @Suppress("ComplexMethod")
    private fun mergeNetworkState(
        event: EventModel?,
        networkState: EventModel,
        shouldNotifiySuccess: Boolean
    ): EventModel {
        // Picks which allocation and location stay selected after a network update. The network's
        // choice wins when there is no local model or no local allocation selection.
        val (selectedAllocationId, selectedLocationId) = if (event == null ||
            event.selectedAllocationId == null) {
            networkState.selectedAllocationId to networkState.selectedLocationId
        } else {
            val localAllocationId = event.selectedAllocationId
            // Looks up the locally selected allocation in the fresh network list. If it is gone,
            // the network's selection is used.
            val localAllocationSelected = networkState.allocations?.find {
                it.id == localAllocationId
            }

            val localLocationId = event.selectedLocationId

            // The local selection survives when its allocation has no locations,
            // or when its selected location is still part of the allocation
            if (localAllocationSelected != null &&
                (localLocationId == null || localLocationId == 0L) &&
                localAllocationSelected.locations.isNullOrEmpty()
            ) {
                // Example: local allocation 7 with location null or 0, where allocation 7 has no
                // locations in the network data. Selection 7 is kept.
                localAllocationId to localLocationId
            } else {
                // Resolves to the location id only when the allocation still lists that location.
                val localLocationSelected = if (localLocationId != null && localAllocationSelected != null) {
                    localAllocationSelected.locations?.find {
                        it.id == localLocationId
                    }?.id
                } else {
                    null
                }

                // Example: local 7/3, with the network allocation 7 still listing location 3,
                // keeps 7/3. If location 3 has been removed, the network's selection is used.
                if (localAllocationSelected != null && localLocationSelected != null) {
                    localAllocationId to localLocationId
                } else {
                    networkState.selectedAllocationId to networkState.selectedLocationId
                }
            }
        }

        // Parameters are always taken from the local model and never from the network. With no
        // local model they become empty.
        val parameters = event?.parameters ?: emptyMap()

        return networkState.copy(
            selectedAllocationId = selectedAllocationId,
            selectedLocationId = selectedLocationId,
            parameters = parameters
        ).let { newState ->
            val allocationSelected = newState.findSelectedAllocation()

            // The top-level dates mirror the selected allocation. All of them become null when no
            // allocation matches the selection.
            newState.copy(
                eventStartDate = allocationSelected?.eventStartDate,
                eventEndDate = allocationSelected?.eventEndDate,
                startCountdownDate = allocationSelected?.countDownStartDate,
                drawDate = allocationSelected?.raffleDate,
                signUpStartDate = allocationSelected?.signUpStartDate,
                signUpDeadlineDate = allocationSelected?.signUpDeadlineDate
            )
        }.let { newState ->
            val newReservation = newState.eventReservationModel

            // The state is derived from the network reservation before the old voucher is merged
            // back in.
            val newEventState = newState.toEventState(newReservation)

            val oldReservation = event?.eventReservationModel
            val oneVoucher = oldReservation?.voucher
            // A voucher already loaded locally survives the merge together with its voucherStatus.
            // If the network sends no reservation at all, the old reservation is kept whole.
            val updatedReservationModel = if (oldReservation != null && oneVoucher != null) {
                newState.copy(eventReservationModel = if (newReservation != null) {
                    newReservation.copy(voucher = oneVoucher,
                        voucherStatus = oldReservation.voucherStatus)
                } else {
                    oldReservation
                })
            } else {
                newState
            }

            // Allocations that exist both locally and in the network data keep their loaded
            // geofence. If the network sends no allocations, the local list is kept. The
            // event-level geofence always comes from the local model.
            updatedReservationModel.copy(
                eventStateModel = newEventState,
                allocations = updatedReservationModel.allocations?.map { newAllocation ->
                    event?.allocations?.find {
                        it.id == newAllocation.id
                    }?.let { oldAllocation ->
                        newAllocation.copy(
                            geofenceModel = oldAllocation.geofenceModel
                        )
                    } ?: newAllocation
                } ?: event?.allocations,
                geofenceModel = event?.geofenceModel
            )
        }.also { event ->
            updatePollingForState(event.eventStateModel)
            // After the merge, polling and the refresh timer follow the new state, and missing
            // allocation and event geofences, and the voucher, are requested.
            scheduleRefreshTimer(event)

            loadAllocationGeofence(event.findSelectedAllocation())

            if (event.geofenceModel == null) {
                event.eventLinks?.eligibilityGeofence?.let { link ->
                    dispatch(EventAction.LoadEventGeofence(link))
                }
            }

            loadVoucherIfWon(event)

            // Only UpdateEventFromNetwork asks for this. The NetworkUpdate path merges without
            // reporting Success.
            if (shouldNotifiySuccess) {
                dispatch(EventAction.DataStateChanged(EventDataState.Success))
            }
        }
    }

    private fun reducerInitialState(event: EventModel?, action: EventAction): EventModel? {
        // An initial state is applied only when no model exists yet, so a loaded model is never
        // overwritten by it.
        if (action is EventAction.SetInitialState && event == null) {
            // A preset model stands in for the owed load.
            deferredResume = false
            return action.event
        }

        return event
    }

    private fun reducerUpdateFromOutside(event: EventModel?, action: EventAction): EventModel? {
        if (action is EventAction.NetworkUpdate) {
            synchronized(cacheInfo) {
                // Records when the event was last delivered from outside. The model itself is left
                // to the later reducers.
                cacheInfo.timestamps["loaded.event"] = System.currentTimeMillis()
            }
        }

        return event
    }

    private fun reducerTimeUpdated(event: EventModel?, action: EventAction): EventModel? {
        return event
    }

    private fun reducerPollFailed(event: EventModel?, action: EventAction): EventModel? {
        if (action is EventAction.PollActionFailed) {
            EventsLog.log(
                "Event polling failed for event (id=%d). Retrying...",
                action.error,
                event?.eventId
            )
            // After a failed poll, polling is re-evaluated from the model as it stands, so it
            // continues while the state still needs it.
            event?.let {
                updatePollingForState(it.eventStateModel)
                updateVoucherPolling(it)
            }
        }
        return event
    }

    private fun reducerRefreshState(event: EventModel?, action: EventAction): EventModel? {
        var resultState = event
        // These three actions recompute the derived state from the stored reservation, using
        // toEventState, for example once a refresh date has passed.
        if (action is EventAction.RefreshStates ||
            action is EventAction.SetInitialState || action is EventAction.NetworkUpdate) {
            if (event != null) {
                val eventState = event.toEventState(event.eventReservationModel)
                resultState = event.copy(eventStateModel = eventState)
                updatePollingForState(eventState)
                scheduleRefreshTimer(resultState)
            }
        }
        return resultState
    }

    private fun reduceNetworkData(event: EventModel?, action: EventAction): EventModel? {
        var resultModel = event
        // This check is separate from the else-if chain below, which handles the other network and
        // reservation actions.
        if (action is EventAction.NetworkUpdate) {
            resultModel = mergeNetworkState(event, action.event, shouldNotifiySuccess = false)
        }
        if (action is EventAction.UpdateEventFromNetwork) {
            resultModel = mergeNetworkState(event, action.data, shouldNotifiySuccess = true)
        } else if (action is EventAction.UpdateEventReservationFromAction && event != null) {
            // The raw reservation from the action is mapped first. Both the state and the stored
            // reservation then come from that mapped value.
            val reservation = EventReservationMapper.mapReservation(action.reservation)
            val eventState = event.toEventState(reservation)
            resultModel = event.copy(
                eventStateModel = eventState,
                eventReservationModel = reservation
            )
            scheduleRefreshTimer(resultModel)
            dispatch(EventAction.DataStateChanged(EventDataState.Success))
            loadVoucherIfWon(resultModel)
            updatePollingForState(resultModel.eventStateModel)
        } else if (action is EventAction.UpdateEventVoucherFromNetwork) {
            // Noted before the model may be created, because Success is reported only when a model
            // already existed.
            val newEvent = event == null
            // A fresh timestamp means loadVoucherIfWon will not reload the voucher until an
            // invalidation zeroes it.
            synchronized(cacheInfo) {
                cacheInfo.timestamps["loaded.voucher"] = System.currentTimeMillis()
            }
            // If the voucher arrives before the event, an otherwise empty model is built around
            // it.
            resultModel = (event ?: EventModel(eventId = action.eventId, selectedAllocationId = null)).also {
                if (!newEvent) {
                    dispatch(EventAction.DataStateChanged(EventDataState.Success))
                }
            }.let {
                val reservation = it.eventReservationModel

                it.copy(eventReservationModel =
                if (reservation != null) {
                    reservation.copy(voucher = action.voucher)
                } else {
                    // Without a stored reservation, one is created with status Won, since a
                    // voucher exists.
                    EventReservationModel(
                        eventId = action.eventId,
                        status = EventReservationStatusModel.Won,
                        voucher = action.voucher
                    )
                })
            }.also {
                // Polling is recomputed from the updated model, which now has the voucher and its
                // refreshInterval.
                updateVoucherPolling(it)
            }
        } else if (action is EventAction.UpdateEventVoucherStatus && event != null) {
            // Without a reservation the model keeps a null reservation, and the status is dropped.
            val reservation = event.eventReservationModel
            resultModel = event.copy(
                eventReservationModel = reservation?.copy(
                    voucherStatus = action.status
                )
            )
        }
        return resultModel
    }

    private fun reduceUpdateGeofence(event: EventModel?, action: EventAction): EventModel? {
        if (event != null && action is EventAction.UpdateEventGeofence) {
            dispatch(EventAction.DataStateChanged(EventDataState.Success))
            return event.copy(geofenceModel = action.geofence)
        }
        return event
    }

    /**
     * Replaces the reservation as given and derives the state from it. No timer or polling change
     * happens here.
     */
    private fun reduceUpdateReservation(event: EventModel?, action: EventAction): EventModel? {
        return when {
            event != null && action is EventAction.UpdateEventReservation -> {
                val newState = event.toEventState(action.reservation)
                event.copy(
                    eventStateModel = newState,
                    eventReservationModel = action.reservation
                )
            }
            event == null -> null
            else -> event
        }
    }

    /**
     * Moves the selection to another allocation and location and copies that allocation's dates to
     * the top level.
     */
    private fun updateSelectedAllocation(event: EventModel?, action: EventAction): EventModel? {
        return when {
            action is EventAction.UpdateSelectedLocation && event != null -> {
                // Leaves the model unchanged when there are no allocations or the chosen id is not
                // among them.
                val allocations = event.allocations ?: return event
                val newSelectedAllocation = allocations.find {
                    it.id == action.allocation.id
                } ?: return event

                val locationId = action.locationId
                val allocationId = action.allocation.id
                event.copy(
                    eventStartDate = newSelectedAllocation.eventStartDate,
                    eventEndDate = newSelectedAllocation.eventEndDate,
                    startCountdownDate = newSelectedAllocation.countDownStartDate,
                    drawDate = newSelectedAllocation.raffleDate,
                    signUpStartDate = newSelectedAllocation.signUpStartDate,
                    signUpDeadlineDate = newSelectedAllocation.signUpDeadlineDate,
                    selectedAllocationId = allocationId,
                    selectedLocationId = locationId
                ).let {
                    // The state is derived only after the dates change, since it is computed from
                    // the copied model.
                    it.copy(
                        eventStateModel = (it.toEventState(it.eventReservationModel))
                    ).also { ev ->
                        updatePollingForState(ev.eventStateModel)
                        // Fetches the new allocation's geofence if it is not loaded yet, then
                        // reschedules for the new dates.
                        loadAllocationGeofence(newSelectedAllocation)
                        scheduleRefreshTimer(ev)
                    }
                }
            }
            else -> event
        }
    }

    private fun resetSelectedAllocation(event: EventModel?, action: EventAction): EventModel? {
        return event
    }

    /**
     * Marks the matching allocation as full and recomputes the state. This is reached through
     * reduceEventFailure on FCFS events.
     */
    private fun reduceUpdateAllocationStatus(event: EventModel?, action: EventAction): EventModel? {
        if (action is EventAction.UpdateAllocationStatus && event != null) {
            val allocations = event.allocations
            val allocation = allocations?.find { it.id == action.allocationId }
            if (allocations != null && allocation != null) {
                // The action only names the allocation, so this reducer can only set isFull to
                // true and never back to false.
                val newAllocation = allocation.copy(isFull = true)
                val newAllocations = allocations.map {
                    if (it.id == action.allocationId) newAllocation else it
                }

                return event.copy(allocations = newAllocations).let {
                    it.copy(
                        eventStateModel = (it.toEventState(event.eventReservationModel))
                    )
                }
            }
        }

        return event
    }

    /**
     * Stores a fetched allocation geofence and reports Success. Other allocations keep theirs.
     */
    private fun reduceUpdateAllocationGeofence(
        event: EventModel?,
        action: EventAction
    ): EventModel? {
        return if (action is EventAction.UpdateAllocationGeofenceFromNetwork) {
            dispatch(EventAction.DataStateChanged(EventDataState.Success))
            event?.copy(
                allocations = event.allocations?.map {
                    if (it.id == action.allocationId) {
                        it.copy(geofenceModel = action.geofence)
                    } else {
                        it
                    }
                }
            )
        } else {
            event
        }
    }

    private fun reduceUpdateEventFavorite(event: EventModel?, action: EventAction): EventModel? {
        return if (event != null && action is EventAction.UpdateEventFavorite) {
            event.copy(isFavorite = action.favorite)
        } else event
    }

    /**
     * Leaves the model unchanged and dispatches a follow-up action when a sold-out error hits an
     * FCFS event.
     */
    private fun reduceEventFailure(event: EventModel?, action: EventAction): EventModel? {
        if (event != null && action is EventAction.DataStateChanged) {
            val stateFailure = action.state
            if (stateFailure is EventDataState.ErrorState) {
                // The error may sit directly on the state or inside its nested value. The direct
                // error is checked first.
                val error = stateFailure.error ?: stateFailure.value?.value

                if (error is AllSlotsTakenException) {
                    // Only FCFS events with a selected allocation mark that allocation as full.
                    if (event.type == EventTypeModel.FCFS) {
                        event.selectedAllocationId?.let { allocationId ->
                            dispatch(EventAction.UpdateAllocationStatus(allocationId))
                        }
                    }
                }
            }
        }
        return event
    }

    private fun reduceUpdateParameters(event: EventModel?, action: EventAction): EventModel? {
        return if (action is EventAction.UpdateEventParameters) {
            // Parameters can arrive before the event. In that case a model with eventId 0 is
            // created to hold them.
            val resultEvent = event ?: EventModel(eventId = 0L)
            resultEvent.copy(parameters = action.parameters)
        } else event
    }

    private fun reduceIsEventFull(event: EventModel?, action: EventAction): EventModel? {
        return if (action is EventAction.UpdateIsEventFull && event != null) {
            event.copy(eventIsFull = action.isFull)
        } else {
            event
        }
    }

    /**
     * Keeps the separate data state. Each DataStateChanged replaces it, and all other actions
     * leave it as it is.
     */
    private fun reduceDataState(
        currentState: EventDataState,
        action: EventAction
    ): EventDataState {
        return if (action is EventAction.DataStateChanged) {
            action.state
        } else {
            currentState
        }
    }

    /**
     * The action passes through unchanged. The work here is zeroing every cache timestamp and
     * starting a reload.
     */
    private fun middlewareInvalidate(action: EventAction): EventAction {
        if (action is EventAction.Invalidate) {
            synchronized(cacheInfo) {
                // Zero is the invalidated mark that loadVoucherIfWon checks for "loaded.voucher".
                // Only keys already present are reset.
                cacheInfo.timestamps.keys.forEach {
                    cacheInfo.timestamps[it] = DEFAULT_FLAG.toLong()
                }
            }
            // A resumed store reloads at once, passing the action's invalidated value as the
            // refresh flag. Otherwise the load is marked as owed through deferredResume.
            if (resumed) {
                dispatch(EventAction.Load(refresh = action.invalidated))
            } else {
                deferredResume = true
            }
        }
        return action
    }

}
