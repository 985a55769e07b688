/*
 * Sends three kinds of exit through one background call, middlewareLeave: leaving the event,
 * leaving the wait list and cancelling a reservation. That call receives the original action. It
 * uses the same "joinInProgress" flag as joins and wait-list joins, so while any of them is
 * flagged the action passes through unchanged. When a leave starts, a Loading state change is
 * returned instead.
 */
package com.lorvidex.events.data

import com.lorvidex.events.utils.EventDataState
import kotlinx.coroutines.launch

class LeaveMiddleware(private val receiver: EventLoadRequest) : (EventAction) -> EventAction {
    override fun invoke(action: EventAction): EventAction {
        return if (action is EventAction.LeaveEvent || action is EventAction.LeaveWaitList || action is EventAction.CancelReservation) {
            if (receiver.isFlagSet("joinInProgress")) {
                action
            } else {
                receiver.setFlag(
                    flagId = "joinInProgress",
                    isValueSet = true
                )

                receiver.scope.launch {
                    receiver.middlewareLeave(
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
