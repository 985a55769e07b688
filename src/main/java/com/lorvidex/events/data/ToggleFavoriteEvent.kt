/*
 * Sets an event's favorite state on the events service and, once the call succeeds, emits a true
 * result on the action's flow. A failed call is logged and forwarded to the shared action error
 * handler unless error handling is disabled. An exception from that handler is dispatched as an
 * error data state. The named flag is cleared in every case.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.gateway.EventUpdateRequest
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog

internal suspend fun EventLoadRequest.toggleFavoriteEvent(flagName: String, disableErrorHandling: Boolean, errorRequest: EventLoadRequest, action: EventAction, eventRequest: EventLoadRequest, event: EventModel, isFavorite: Boolean, eventAction: EventAction) {
        try {
            try {
                eventRequest.eventsService.value.favoriteEvent(event.eventId, EventUpdateRequest(isFavorite))
                (eventAction as EventAction.ToggleEventFavorite).resultFlow.emit(StoreActionResult(true, type = ResultType.ToggleEventFavorite))
            }
            catch (ex: Exception) {
                EventsLog.log("Failed favorite event (id=%d)", ex, eventRequest.eventId)
                // With error handling disabled, the failure is only logged and no result is
                // emitted.
                if (!disableErrorHandling) {
                    EventLoadRequest.handleActionError(errorRequest, ex, action)
                }
            }
        }
        // A failure while handling the error is reported as an error state in the store
        catch (ex: Exception) {
            EventsLog.log("Failed favorite event (id=%d)", ex, eventRequest.eventId)
            store.dispatch(EventAction.DataStateChanged(EventDataState.ErrorState(error = ex)))
        }
        finally {
            this.setFlag(flagName, false)
        }
    }
