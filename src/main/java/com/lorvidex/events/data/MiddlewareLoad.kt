/*
 * Loads the event via loadEvent and dispatches it as UpdateEventFromNetwork, first clearing the
 * cacheInfo timestamps when a refresh is requested. Failures are logged and become an error state,
 * and the request flag is cleared in finally.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.EventModel
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog
import kotlinx.coroutines.CancellationException

internal suspend fun EventLoadRequest.middlewareLoad(
    loader: EventLoadRequest,
    requestKey: String,
    action: EventAction,
    context: EventLoadRequest
) {
    try {
        // Any other action throws ClassCastException here, which the catch below turns into an
        // error state.
        val load = action as EventAction.Load
        if (load.refresh) {
            context.cacheInfo.timestamps.clear()
        }
        val event = context.loadEvent(
            eventId = context.eventId,
            allocationId = load.allocationId,
            locationId = load.eventId,
            inviteCode = (context.store.data as? EventModel)?.parameters?.get("inviteCode")
        )
        context.store.dispatch(EventAction.UpdateEventFromNetwork(event))
    } catch (e: Exception) {
        // Rethrown so that coroutine cancellation is not reported as a load error.
        if (e is CancellationException) throw e
        EventsLog.logError("Failed to load event (id=%d)", e, context.eventId)
        loader.store.dispatch(EventAction.DataStateChanged(EventDataState.ErrorState(error = e)))
    } finally {
        loader.setFlag(requestKey, false)
    }
}
