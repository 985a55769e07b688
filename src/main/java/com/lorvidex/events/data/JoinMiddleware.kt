/*
 * Turns JoinEvent into a background join guarded by the "joinInProgress" flag, which the wait-list
 * and leave middlewares also use. While the flag is set, the action passes through unchanged.
 * Otherwise the flag is set before launching, so a later JoinEvent arriving after this point
 * passes through, and a Loading state change replaces the action.
 */
package com.lorvidex.events.data

import com.lorvidex.events.utils.EventDataState
import kotlinx.coroutines.launch

class JoinMiddleware(private val receiver: EventLoadRequest) : (EventAction) -> EventAction {
    override fun invoke(action: EventAction): EventAction {
        return if (action is EventAction.JoinEvent) {
            if (receiver.isFlagSet("joinInProgress")) {
                action
            } else {
                receiver.setFlag(
                    flagId = "joinInProgress",
                    isValueSet = true
                )

                receiver.scope.launch {
                    receiver.joinEvent(
                        flagName = "joinInProgress",
                        disableErrorHandling = false,
                        errorRequest = receiver,
                        action = action,
                        eventRequest = receiver,
                        eventAction = action
                    )
                }

                EventAction.DataStateChanged(EventDataState.Loading)
            }
        } else action
    }
}
