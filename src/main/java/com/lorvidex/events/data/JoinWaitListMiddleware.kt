/*
 * Handles JoinWaitList the same way joins are handled. While the shared "joinInProgress" flag is
 * set, the action passes through unchanged. Otherwise it sets the flag, launches
 * middlewareJoinWaitList on the receiver's scope and returns a Loading state change in place of
 * the action.
 */
package com.lorvidex.events.data

import com.lorvidex.events.utils.EventDataState
import kotlinx.coroutines.launch

class JoinWaitListMiddleware(private val receiver: EventLoadRequest) : (EventAction) -> EventAction {
    override fun invoke(action: EventAction): EventAction {
        return if (action is EventAction.JoinWaitList) {
            if (receiver.isFlagSet("joinInProgress")) {
                action
            } else {
                receiver.setFlag(
                    flagId = "joinInProgress",
                    isValueSet = true
                )

                receiver.scope.launch {
                    // The receiver fills the loader, error-handler and context roles, and the
                    // original action goes in as both errorAction and action.
                    receiver.middlewareJoinWaitList(
                        loader = receiver,
                        requestKey = "joinInProgress",
                        resetErrors = false,
                        errorHandler = receiver,
                        errorAction = action,
                        context = receiver,
                        action = action
                    )
                }

                EventAction.DataStateChanged(EventDataState.Loading)
            }
        } else action
    }
}
