/*
 * Leaves the current event. For CancelReservation, LeaveEvent and LeaveWaitList actions it calls
 * the service's leaveEvent. For any action it then marks the data state as Success and stores a
 * NOT_SIGNED_UP reservation for this event. LeaveEvent callers also get a result through their
 * flow. Failures are logged, then handled, with an error state as the fallback, and the request
 * flag is cleared in finally.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.gateway.EventReservationResponse
import com.lorvidex.events.model.gateway.EventReservationStatusResponse
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog

internal suspend fun EventLoadRequest.middlewareLeave(
    loader: EventLoadRequest,
    requestKey: String,
    resetErrors: Boolean,
    errorHandler: EventLoadRequest,
    errorAction: EventAction,
    context: EventLoadRequest,
    action: EventAction
) {
    try {
        when (action) {
            is EventAction.CancelReservation,
            is EventAction.LeaveEvent,
            is EventAction.LeaveWaitList -> {
                // If this throws, nothing below runs, so the stored reservation keeps its old
                // status.
                context.eventsService.value.leaveEvent(context.eventId)
            }
            else -> { }
        }
        context.store.dispatch(EventAction.DataStateChanged(EventDataState.Success))
        context.store.dispatch(
            EventAction.UpdateEventReservationFromAction(
                EventReservationResponse(
                    eventId = context.eventId,
                    status = EventReservationStatusResponse.NOT_SIGNED_UP
                )
            )
        )
        if (action is EventAction.LeaveEvent) {
            // Sent only after both dispatches succeed, so a failure emits nothing to this flow.
            action.resultFlow.emit(StoreActionResult(true, null, ResultType.LeaveEvent))
        }
    } catch (e: Exception) {
        try {
            EventsLog.logError("Failed to leave event (id=%d)", e, context.eventId)
            if (!resetErrors) EventLoadRequest.handleActionError(errorHandler, e, errorAction)
        } catch (e: Exception) {
            EventsLog.logError("Failed to leave event (id=%d)", e, context.eventId)
            loader.store.dispatch(EventAction.DataStateChanged(EventDataState.ErrorState(error = e)))
        }
    } finally {
        loader.setFlag(requestKey, false)
    }
}
