/*
 * Decides whether Load needs a fetch by comparing the time since the "loaded.event" timestamp with
 * cacheDurationMillis. A refresh request on the action skips that comparison. A fresh cache yields
 * RefreshStates. A stale one starts middlewareLoad under the "updateInProgress" flag, which
 * polling and favorites also use, and yields Loading. If that flag is already set, the action
 * passes through.
 */
package com.lorvidex.events.data

import com.lorvidex.events.utils.EventDataState
import kotlinx.coroutines.launch

class LoadMiddleware(private val receiver: EventLoadRequest) :
    (EventAction) -> EventAction {

    override fun invoke(action: EventAction): EventAction {
        return if (action is EventAction.Load) {
            val currentTime = System.currentTimeMillis()
            val cachedTime = synchronized(receiver.cacheInfo) {
                // A missing timestamp counts as 0, so elapsed time equals the current epoch time.
                // For example, loaded at 1_000 and now 61_000 gives an elapsed time of 60_000.
                receiver.cacheInfo.timestamps["loaded.event"] ?: 0
            }
            val elapsedTime = currentTime - cachedTime

            if (elapsedTime >= cacheDurationMillis || action.refresh) {
                if (receiver.isFlagSet("updateInProgress").not()) {
                    receiver.setFlag(
                        flagId = "updateInProgress",
                        isValueSet = true
                    )
                    receiver.scope.launch {
                        receiver.middlewareLoad(
                            loader = receiver,
                            requestKey = "updateInProgress",
                            action = action,
                            context = receiver
                        )
                    }
                    EventAction.DataStateChanged(EventDataState.Loading)
                } else action
            } else EventAction.RefreshStates
        } else action
    }
}
