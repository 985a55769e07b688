/*
 * Handles favorite toggling: for ToggleEventFavorite with a loaded event, it puts the flipped
 * favorite value into the store at once. Then, if the "updateInProgress" flag is clear, it sets
 * that flag and launches the network toggle on the receiver's scope. The same flag is used by the
 * load and poll middlewares. Every action, the toggle included, is returned unchanged.
 */
package com.lorvidex.events.data

import com.lorvidex.events.utils.EventDataState
import kotlinx.coroutines.launch

class FavoriteEventMiddleware(private val receiver: EventLoadRequest) :
        (EventAction) -> EventAction {

    override fun invoke(action: EventAction): EventAction {
        if (action is EventAction.ToggleEventFavorite) {
            val store = receiver.store
            val currentEvent = store.data

            if (currentEvent != null) {
                val isFavorite = currentEvent.isFavorite.not()

                // This is dispatched before the flag check, so the store shows the new value even
                // when no request is started.
                receiver.store.dispatch(EventAction.UpdateEventFavorite(isFavorite)
                )

                if (receiver.isFlagSet("updateInProgress").not()) {
                    receiver.setFlag(
                        flagId = "updateInProgress",
                        isValueSet = true
                    )
                    receiver.scope.launch {
                        receiver.toggleFavoriteEvent(
                            flagName = "updateInProgress",
                            disableErrorHandling = false,
                            errorRequest = receiver,
                            action = action,
                            eventRequest = receiver,
                            event = currentEvent,
                            isFavorite = isFavorite,
                            eventAction = action
                        )
                    }

                    EventAction.DataStateChanged(EventDataState.Loading)
                }
            }
        }

        return action
    }
}
