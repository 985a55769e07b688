/*
 * Loads one event from the events service, picks which allocation and location to preselect, and
 * returns a model that includes reservation state and formatted addresses. The request is shared
 * by a fixed set of middlewares, each built with a reference to it, and it carries a synchronized
 * flag map that they can read and write. The store and scope must be attached through bind before
 * anything reads them. When an action fails, handleActionError in the companion turns server error
 * codes into specific exceptions, dispatches reservation and data-state updates to the bound
 * store, and reports results through the action's result flow where one is used.
 */
package com.lorvidex.events.data

import android.location.Location
import com.lorvidex.events.exceptions.AllSlotsTakenException
import com.lorvidex.events.exceptions.EventServerException
import com.lorvidex.events.exceptions.NotEligibleException
import com.lorvidex.events.extensions.toLocation
import com.lorvidex.events.mapping.EventMapper
import com.lorvidex.events.mapping.toEventState
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventTypeModel
import com.lorvidex.events.model.gateway.EventReservationResponse
import com.lorvidex.events.model.gateway.EventReservationStatusResponse
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventSingleUseValue
import com.lorvidex.events.utils.EventsLog
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the event id, the cache info and the services that the middlewares reach through this
 * instance.
 */
class EventLoadRequest(
    val eventId: Long,
    val cacheInfo: EventCacheInfo,
    val eventsService: Lazy<EventsService>,
    val geofenceService: Lazy<GeofenceService>,
    val dataFormatter: EventDataFormatter,
    val eventLocationManager: EventLocationManager,
    val accountRefresher: AccountRefresher,
) {
    /**
     * Set only by bind; reading store or scope before bind throws
     * UninitializedPropertyAccessException, and handleActionError reads store.
     */
    lateinit var store: EventDataStore
    lateinit var scope: CoroutineScope
    private val flags = mutableMapOf<String, Boolean>()
    /**
     * Built eagerly in this order, with each middleware receiving this request, before bind has
     * run.
     */
    val middlewares: List<EventMiddleware> =
        listOf(LoadMiddleware(this), PollingMiddleware(this), JoinMiddleware(this), JoinWaitListMiddleware(this), LeaveMiddleware(this), LoadGeofenceMiddleware(this), FavoriteEventMiddleware(this))

    fun bind(store: EventDataStore, scope: CoroutineScope) {
        this.store = store
        this.scope = scope
    }

    @Synchronized
    fun setFlag(flagId: String, isValueSet: Boolean) {
        flags[flagId] = isValueSet
    }

    @Synchronized
    fun isFlagSet(name: String): Boolean {
        // A flag that was never set reads as false, the same as one set to false.
        return flags[name] == true
    }

    internal suspend fun loadEvent(
        eventId: Long,
        allocationId: Long?,
        locationId: Long?,
        inviteCode: String?
    ): EventModel {
        eventLocationManager.refreshLocation()
        // The location is refreshed, but no current location is used for sorting or selection
        val currentLocation: Location? = null
        val event = eventsService.value.getEvent(eventId, inviteCode)
        val eventModel = EventMapper.mapEvent(event)
        val metadata = eventModel.metadata
        // Preselection priority: an allocation or location already on the server reservation wins,
        // then ids passed by the caller, and the event metadata decides only when the caller
        // passes neither.
        val preSelectionMethod = if (eventModel.eventReservationModel?.allocationId != null || eventModel.eventReservationModel?.locationId != null) {
            AllocationSelectionMethod.Forced(eventModel.eventReservationModel?.allocationId, eventModel.eventReservationModel?.locationId)
        } else if (allocationId == null && locationId == null) {
            // For example, preselectAllocation "earliest" with no preselectBuffer gives
            // Earliest(0), while a missing or unrecognized value falls back to Nearest and "none"
            // disables preselection. Numeric entries are cast with as Number?, so a non-numeric
            // value throws ClassCastException.
            when (metadata["preselectAllocation"]) {
                "nearest" -> AllocationSelectionMethod.Nearest
                "earliest" -> AllocationSelectionMethod.Earliest(
                    (metadata["preselectBuffer"] as Number?)?.toLong() ?: 0L
                )

                "none" -> null
                "id" -> AllocationSelectionMethod.Forced(
                    (metadata["preselectAllocationId"] as Number?)?.toLong(),
                    (metadata["preselectLocationId"] as Number?)?.toLong(),
                )

                else -> AllocationSelectionMethod.Nearest
            }
        } else {
            // Either id may still be null here, since this branch runs when at least one of them
            // was passed.
            AllocationSelectionMethod.Forced(allocationId, locationId)
        }

        val sortedAllocations = eventModel.allocations?.let { allocations ->
            if (currentLocation != null) {
                allocations.map { allocation ->
                    val selectedLocation = allocation.locations?.firstOrNull()?.storeCoordinates
                    var distance: Float = if (selectedLocation != null) {
                        currentLocation.distanceTo(selectedLocation.toLocation())
                    } else {
                        Float.MAX_VALUE
                    }

                    val sortedLocations = allocation.locations?.sortedBy { location ->
                        location.storeCoordinates?.let { currentLocation.distanceTo(it.toLocation()) } ?: distance
                    }
                    allocation.copy(locations = sortedLocations?.toMutableList()) to distance
                }.sortedBy { it.second }.map { it.first }
            } else {
                allocations
            }
        }

        // No selection is made when the event has no allocations or the method is null (metadata
        // "none"), which leaves both selected ids null.
        val selectedAllocation = if (sortedAllocations != null && preSelectionMethod != null) {
            sortedAllocations.selectAllocation(currentLocation, preSelectionMethod)
        } else null

        // The steps run in order. The selected ids are copied in first, so toEventState runs on a
        // copy that already carries them. Every location then gets a formatted address. Finally
        // the load time is written to cacheInfo.timestamps under "loaded.event" while the
        // cacheInfo lock is held.
        return eventModel.copy(
            allocations = sortedAllocations,
            selectedAllocationId = selectedAllocation?.allocation?.id,
            selectedLocationId = selectedAllocation?.location?.id,
        ).let { eventModel ->
            eventModel.copy(eventStateModel = eventModel.toEventState(eventModel.eventReservationModel))
        }.run {
            // Allocations and locations are copied rather than modified, and a null locations list
            // stays null.
            val formattedWithAddress = allocations?.map { allocation ->
                allocation.copy(locations = allocation.locations?.map { location -> location.copy(formattedAddress = dataFormatter.formatLocation(location)) }?.toMutableList())
            }
            copy(allocations = formattedWithAddress)
        }.apply { synchronized(cacheInfo) { cacheInfo.timestamps["loaded.event"] = System.currentTimeMillis() } }
    }

    // Event types by declaration order whose reservation only counts once it is won
    internal fun isWonForType(type: EventTypeModel?, response: EventReservationResponse): Boolean {
        // A null type has no ordinal and falls to else, so the reservation counts. For the two
        // listed ordinals, any status other than WON returns false.
        return when (type?.ordinal) {
            6, 2 -> response.status == EventReservationStatusResponse.WON
            else -> true
        }
    }

    companion object {
        /**
         * Clears joinInProgress before anything else, so the flag is reset on every failure path.
         * It then narrows the exception by server error code and action type.
         */
        fun handleActionError(request: EventLoadRequest, e: Exception, action: EventAction) {
            var exception: Exception? = e
            request.setFlag("joinInProgress", false)

            var consumedError = false
            if (e is EventServerException) {
                when (e.errorCode) {
                    // Only a JoinEvent with this code drops the exception; any other action keeps
                    // the original server exception.
                    220032 -> {
                        if (action is EventAction.JoinEvent) {
                            exception = null
                        }
                    }

                    // Applies to every action type, so a waitlist action with this code also ends
                    // with AllSlotsTakenException.
                    220033 -> exception = AllSlotsTakenException()
                    // Passes on the server's title and body; other actions keep the original
                    // exception.
                    220035 -> when (action) {
                        is EventAction.JoinWaitList, is EventAction.JoinEvent -> exception = NotEligibleException(e.title, e.body)
                        else -> {}
                    }
                }
            }

            // A NOT_SIGNED_UP reservation for this event, built before the branches below.
            val failedReservation = EventReservationResponse(request.eventId, status = EventReservationStatusResponse.NOT_SIGNED_UP)
            // The exception can only be null here for a JoinEvent that failed with code 220032.
            if (exception == null) {
                if (action is EventAction.JoinEvent) {
                    // Server error means the user might be participating already.
                    EventsLog.log("User was not able to participate on the event (id=%d). They might already be participating, are not eligible or event is full", e, request.eventId)
                    // If the store holds no data, the type is null and the state falls back to
                    // NOT_SIGNED_UP.
                    val eventModel = request.store.data as EventModel?
                    // Event types by declaration order for which the user counts as signed up
                    val state = when (eventModel?.type?.ordinal) {
                        1, 5, 6, 2 -> EventReservationStatusResponse.SIGNED_UP
                        else -> EventReservationStatusResponse.NOT_SIGNED_UP
                    }
                    request.store.dispatch(EventAction.UpdateEventReservationFromAction(EventReservationResponse(request.eventId, status = state)))
                } else {
                    request.store.dispatch(EventAction.UpdateEventReservationFromAction(failedReservation))
                }
            }
            when (action) {
                is EventAction.JoinEvent -> {
                    if (exception is AllSlotsTakenException) {
                        // Asks the store to update allocation status when the join failed because
                        // all slots are taken.
                        request.store.dispatch(EventAction.UpdateAllocationStatus(action.eventId))
                    }
                    // Success is reported as exception == null, so a join that ends with code
                    // 220032 is emitted as a success with no exception.
                    action.resultFlow.tryEmit(StoreActionResult(exception == null, exception, ResultType.JoinEvent))
                    consumedError = true
                }

                // Waitlist and cancel actions report failures through the data state below
                is EventAction.JoinWaitList -> {}
                is EventAction.LeaveWaitList -> {}
                is EventAction.LeaveEvent -> {
                    // Emits only the success flag; the exception itself is not passed on.
                    action.resultFlow.tryEmit(StoreActionResult(exception == null, type = ResultType.LeaveEvent))
                    consumedError = true
                }

                is EventAction.CancelReservation -> {}
                is EventAction.ToggleEventFavorite -> {
                    // Favorite toggles always report failure here, whatever the exception.
                    action.resultFlow.tryEmit(StoreActionResult(false, type = ResultType.ToggleEventFavorite))
                    consumedError = true
                }

                else -> {}
            }

            // Actions that emitted through resultFlow mark the error as consumed and end in
            // Success, while the rest dispatch an ErrorState with the exception wrapped in
            // EventSingleUseValue. For example, JoinWaitList with code 220035 dispatches an
            // ErrorState holding NotEligibleException, while JoinEvent with the same code
            // dispatches Success.
            if (exception != null && !consumedError) {
                request.store.dispatch(EventAction.DataStateChanged(EventDataState.ErrorState(EventSingleUseValue(exception))))
            } else {
                request.store.dispatch(EventAction.DataStateChanged(EventDataState.Success))
            }
        }
    }
}
