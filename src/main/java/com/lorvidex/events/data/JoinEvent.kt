/*
 * Joins an event for the current account. It refreshes the account, sends the location, invite
 * code and allocation to the events service, stores the returned reservation and emits whether the
 * join counts as won. Failures go to the shared action error handler unless it is disabled, and an
 * exception from that handler is dispatched as an error data state. The named flag is cleared in
 * every case.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.gateway.EventJoinRequest
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog

internal suspend fun EventLoadRequest.joinEvent(flagName: String, disableErrorHandling: Boolean, errorRequest: EventLoadRequest, action: EventAction, eventRequest: EventLoadRequest, eventAction: EventAction.JoinEvent) {
        try {
            try {
                eventRequest.accountRefresher.refresh()
                // Location is sent as "latitude;longitude", so 52.1 and 4.3 give "52.1;4.3"; with
                // no location, null is sent.
                val loc = eventAction.location?.run { "$latitude;$longitude" }
                // This is null when the store data, its parameters or the inviteCode entry is
                // missing.
                val inviteCode = eventRequest.store.data?.parameters?.get("inviteCode")
                val response = eventRequest.eventsService.value.joinEvent(eventRequest.eventId, loc, inviteCode, EventJoinRequest(allocationId = eventAction.allocationId, metadata = eventAction.parameters))
                eventRequest.store.dispatch(EventAction.UpdateEventReservationFromAction(response))
                (eventAction as EventAction.JoinEvent).resultFlow.tryEmit(StoreActionResult(eventRequest.isWonForType(eventRequest.store.data?.type, response), type = ResultType.JoinEvent))
            } catch (ex: Exception) {
                EventsLog.logError("Event participation call failed (id=%d)", ex, eventRequest.eventId)
                if (!disableErrorHandling) {
                    EventLoadRequest.handleActionError(errorRequest, ex, action)
                }
            }
        }
        // A failure while handling the error is reported as an error state in the store
        catch (ex: Exception) {
            EventsLog.logError("Event participation call failed (id=%d)", ex, eventRequest.eventId)
            store.dispatch(EventAction.DataStateChanged(EventDataState.ErrorState(error = ex)))
        }
        finally {
            // This runs alike after success, after a handled failure and after a failing error
            // handler.
            this.setFlag(flagName, false)
        }
    }
