/*
 * Defines each action the event store can receive as one sealed hierarchy, so a when over
 * EventAction can cover all cases without an else branch. Singleton objects carry no data. The
 * classes carry ids, flags or models taken from the network. JoinEvent, LeaveEvent and
 * ToggleEventFavorite also carry a MutableSharedFlow of StoreActionResult, and the store answers
 * the caller that dispatched them through it. CommonEventActionHandler waits on that flow for the
 * favorite toggle.
 */
package com.lorvidex.events.data

import android.location.Location
import com.lorvidex.events.model.EventAllocationModel
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventReservationModel
import com.lorvidex.events.model.VoucherModel
import com.lorvidex.events.model.VoucherStatus
import com.lorvidex.events.model.gateway.EventReservationResponse
import com.lorvidex.events.model.location.GeofenceAreaModel
import com.lorvidex.events.utils.EventDataState
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Actions dispatched to the per-event store returned by dataStoreService.getDataStore(eventId).
 */
sealed class EventAction {

    object LoadVoucher : EventAction()

    class LoadEventGeofence(
        val geofenceUrl: String
    ) : EventAction()

    /**
     * This is the only data class here, so two SetInitialState actions with equal events compare
     * equal. The other classes compare by identity.
     */
    data class SetInitialState(
        val event: EventModel
    ) : EventAction()

    class Invalidate(
        val invalidated: Boolean
    ) : EventAction()

    object RefreshStates : EventAction()

    /**
     * All three arguments are optional, so Load() carries null ids and refresh set to false.
     */
    class Load(
        val eventId: Long? = null,
        val allocationId: Long? = null,
        val refresh: Boolean = false
    ) : EventAction()

    class DataStateChanged(
        val state: EventDataState
    ) : EventAction()

    class UpdateEventFavorite(
        val favorite: Boolean
    ) : EventAction()

    class UpdateEventReservation(
        val reservation: EventReservationModel
    ) : EventAction()

    class UpdateEventReservationFromAction(
        val reservation: EventReservationResponse
    ) : EventAction()

    class UpdateEventParameters(
        val parameters: Map<String, String>
    ) : EventAction()

    class UpdateEventVoucherStatus(
        val status: VoucherStatus
    ) : EventAction()

    class JoinEvent(
        val eventId: Long,
        val allocationId: Long?,
        val resultFlow: MutableSharedFlow<StoreActionResult>,
        val parameters: Map<String, String>
    ) : EventAction() {
        /**
         * Declared in the body and not in the constructor, so it is always null and is not among
         * the constructor arguments.
         */
        val location: Location? = null
    }

    /**
     * It has no fields but is a class, so each dispatch creates a separate instance.
     */
    class CancelReservation : EventAction()

    class JoinWaitList : EventAction()

    class LeaveEvent(
        val resultFlow: MutableSharedFlow<StoreActionResult>
    ) : EventAction()

    class LeaveWaitList : EventAction()

    /**
     * The handler that waits on this flow takes only results whose type is
     * ResultType.ToggleEventFavorite.
     */
    class ToggleEventFavorite(
        val resultFlow: MutableSharedFlow<StoreActionResult>
    ) : EventAction()

    class UpdateEventFromNetwork(
        val data: EventModel
    ) : EventAction()

    class UpdateEventVoucherFromNetwork(
        val eventId: Long,
        val voucher: VoucherModel
    ) : EventAction()

    class UpdateAllocationGeofenceFromNetwork(
        val allocationId: Long,
        val geofence: GeofenceAreaModel
    ) : EventAction()

    class UpdateEventGeofence(
        val geofence: GeofenceAreaModel
    ) : EventAction()

    /**
     * The flag is nullable, so it can be null as well as true or false.
     */
    class UpdateIsEventFull(
        val isFull: Boolean?
    ) : EventAction()

    class UpdateAllocationStatus(
        val allocationId: Long
    ) : EventAction()

    class LoadAllocationGeoFence(
        val allocationId: Long,
        val link: String
    ) : EventAction()

    class UpdateSelectedLocation(
        val allocation: EventAllocationModel,
        val locationId: Long?
    ) : EventAction()

    class PollActionFailed(
        val error: Throwable
    ) : EventAction()

    object TriggerPollUpdate : EventAction()

    class NetworkUpdate(
        val event: EventModel
    ) : EventAction()
}
