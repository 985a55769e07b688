/*
 * Refreshes the event for TriggerPollUpdate by reloading it on the receiver's scope, guarded by
 * the "updateInProgress" flag that load and favorite handling also use. The reload reuses the
 * invite code from the event already in the store and dispatches the result as
 * UpdateEventFromNetwork. A failure reaches the store as PollActionFailed. The action is returned
 * unchanged whether or not a poll starts.
 */
package com.lorvidex.events.data

import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.EventsLog
import com.lorvidex.events.utils.redux.DataStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class PollingMiddleware(private val receiver: EventLoadRequest) : (EventAction) -> EventAction {
    override fun invoke(action: EventAction): EventAction {
        if (action is EventAction.TriggerPollUpdate) {
            if (receiver.isFlagSet("updateInProgress").not()) {
                receiver.setFlag(
                    flagId = "updateInProgress",
                    isValueSet = true
                )
                receiver.scope.launch {
                    try {
                        val previouslyLoadedEvent = receiver.store.data
                        // With no event in the store, or no such parameter, inviteCode is null and
                        // the load runs without one.
                        val inviteCode = previouslyLoadedEvent?.parameters?.get("inviteCode")

                        val actionResult = receiver.loadEvent(
                            receiver.eventId,
                            null,
                            null,
                            inviteCode
                        )
                        receiver.store.dispatch(EventAction.UpdateEventFromNetwork(actionResult)
                        )
                    } catch (ex: java.lang.Exception) {
                        // Cancellation is rethrown so it is not reported as a poll failure.
                        if (ex is CancellationException) throw ex
                        // A failure while reporting the poll failure ends up as an error state.
                        try {
                            // The flag is cleared before dispatching, so a handler reacting to
                            // PollActionFailed finds it clear and can start a new update.
                            receiver.setFlag("updateInProgress", false)
                            receiver.store.dispatch(EventAction.PollActionFailed(ex)
                            )
                        } catch (failure: java.lang.Exception) {
                            EventsLog.logError(
                                "Event polling failed (id=%d)", failure,
                                receiver.eventId
                            )

                            receiver.store.dispatch(EventAction.DataStateChanged(
                                    state = EventDataState.ErrorState(error = failure)
                                )
                            )
                        }
                    } finally {
                        // The flag is cleared again in finally to cover success and cancellation.
                        receiver.setFlag("updateInProgress", false)
                    }
                }

                // Polling keeps the incoming action; the loading state is not dispatched.
                EventAction.DataStateChanged(EventDataState.Loading)
            }
        }

        return action
    }
}
