/*
 * Joins the current event's waiting list and stores the reservation that comes back. Errors are
 * logged, then passed to handleActionError unless resetErrors is set. If that handling throws, an
 * error state is dispatched instead. The request flag is cleared however the call ends.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.gateway.EventJoinRequest
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog

internal suspend fun EventLoadRequest.middlewareJoinWaitList(
    loader: EventLoadRequest,
    requestKey: String,
    resetErrors: Boolean,
    errorHandler: EventLoadRequest,
    errorAction: EventAction,
    context: EventLoadRequest,
    action: EventAction
) {
    try {
        // Runs before the join, so if it throws, joinEvent is never called.
        context.accountRefresher.refresh()
        val reservation = context.eventsService.value.joinEvent(
            id = context.eventId,
            geoPosition = null,
            inviteCode = (context.store.data as? EventModel)?.parameters?.get("inviteCode"),
            eventJoinRequest = EventJoinRequest(allocationId = 0, waitingList = true)
        )
        context.store.dispatch(EventAction.UpdateEventReservationFromAction(reservation))
        // The type is null when the store data is not an EventModel.
        context.isWonForType((context.store.data as? EventModel)?.type, reservation)
    } catch (e: Exception) {
        try {
            EventsLog.logError("Failed to join event waitlist (id=%d)", e, context.eventId)
            if (!resetErrors) EventLoadRequest.handleActionError(errorHandler, e, errorAction)
        } catch (e: Exception) {
            EventsLog.logError("Failed to join event waitlist (id=%d)", e, context.eventId)
            loader.store.dispatch(EventAction.DataStateChanged(EventDataState.ErrorState(error = e)))
        }
    } finally {
        loader.setFlag(requestKey, false)
    }
}
