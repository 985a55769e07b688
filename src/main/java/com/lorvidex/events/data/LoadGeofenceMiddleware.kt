/*
 * Loads the event's geofence for LoadEventGeofence on the receiver's scope, guarded by its own
 * "geofenceInProgress" flag rather than the update or join flags. The fetched area is mapped and
 * dispatched as UpdateEventGeofence. A non-cancellation failure is logged with the event id and
 * dispatched as an error state. When a load starts, a Loading state change replaces the action;
 * otherwise the action passes through.
 */
package com.lorvidex.events.data

import com.lorvidex.events.mapping.GeofenceAreaMapper
import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog
import com.lorvidex.events.utils.redux.DataStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class LoadGeofenceMiddleware(private val receiver: EventLoadRequest) : (EventAction) -> EventAction {
    override fun invoke(action: EventAction): EventAction {
        return if (action is EventAction.LoadEventGeofence) {
            if (receiver.isFlagSet("geofenceInProgress").not()) {
                receiver.setFlag(
                    flagId = "geofenceInProgress",
                    isValueSet = true
                )
                receiver.scope.launch {
                    try {
                        val actionResult =
                            receiver.geofenceService.value.getGeofence(action.geofenceUrl)
                        receiver.store.dispatch(EventAction.UpdateEventGeofence(
                                geofence = GeofenceAreaMapper.mapGeofence(actionResult)
                            )
                        )
                    } catch (ex: java.lang.Exception) {
                        // Cancellation is rethrown so the coroutine ends as cancelled instead of
                        // reporting an error state.
                        if (ex is CancellationException) throw ex
                        EventsLog.logError("Failed to load geofence for event (id=%d)", ex, receiver.eventId)

                        receiver.store.dispatch(EventAction.DataStateChanged(
                                state = EventDataState.ErrorState(error = ex)
                            )
                        )
                    } finally {
                        // The flag is cleared in finally so that success, failure and cancellation
                        // all allow a later load.
                        receiver.setFlag("geofenceInProgress", false)
                    }
                }

                return EventAction.DataStateChanged(EventDataState.Loading)
            } else action
        } else action
    }
}
