package com.lorvidex.events.data

import com.lorvidex.events.utils.EventDataState
import com.lorvidex.events.utils.redux.DataStore
import kotlinx.coroutines.launch

/**
 * Flips the favorite flag in the store at once, then syncs the change with the library in the
 * background.
 */
class FavoriteEventMiddleware(private val receiver: EventLoadRequest) :
        (EventAction) -> EventAction {

    override fun invoke(action: EventAction): EventAction {
        if (action is EventAction.ToggleEventFavorite) {
            val store = receiver.store
            val currentEvent = store.state

            // With no event loaded, the toggle is ignored and the action passes through.
            if (currentEvent != null) {
                // New value is the inverse of the stored one, e.g. stored false becomes true and
                // leads to addEventToLibrary.
                val isFavorite = currentEvent.isFavorite.not()

                // The store updates even when another update is running and no request is sent.
                DataStore.dispatch(
                    receiver.store, EventAction.UpdateEventFavorite(isFavorite)
                )

                if (receiver.isFlagSet("updateInProgress").not()) {
                    receiver.setFlag(
                        flagId = "updateInProgress",
                        isValueSet = true
                    )
                    receiver.scope.launch {
                        // Loading is shown only when the event is not editable.
                        if (!receiver.isEditable) {
                            receiver.updateDataState(EventDataState.Loading)
                        }

                        try {
                            val actionResult = if (isFavorite.not()) {
                                receiver.removeEventFromLibrary()
                            } else {
                                receiver.addEventToLibrary()
                            }

                            // A null result is treated like success and is passed on as
                            // UpdateEventFromNetwork.
                            if (actionResult?.success == false) {
                                // If errorText is null here, the !! throws and the catch below
                                // reports the exception instead.
                                val errorText = actionResult.errorText!!
                                // A needsLogin hint is dispatched before the error state.
                                errorText.needsLogin?.let {
                                    DataStore.dispatch(
                                        receiver.store, EventAction.InteractionNeedsLogin(it)
                                    )
                                }

                                receiver.setFlag("updateInProgress", false)
                                DataStore.dispatch(
                                        receiver.store, EventAction.DataStateChanged(
                                    errorState = EventDataState.ErrorState(errorText = errorText)
                                )
                                )

                                if (currentEvent.isFavorite != isFavorite) {
                                    DataStore.dispatch(
                                            receiver.store, EventAction.UpdateEventFavorite(isFavorite)
                                    )
                                }
                            } else {
                                receiver.setFlag("updateInProgress", false)
                                DataStore.dispatch(
                                        receiver.store, EventAction.UpdateEventFromNetwork(actionResult)
                                )
                            }
                        } catch (ex: java.lang.Exception) {
                            receiver.setFlag("updateInProgress", false)

                            if (currentEvent.isFavorite != isFavorite) {
                                DataStore.dispatch(
                                    receiver.store, EventAction.UpdateEventFavorite(isFavorite)
                                )
                            }

                            DataStore.dispatch(
                                receiver.store, EventAction.DataStateChanged(
                                    errorState = EventDataState.ErrorState(exception = ex)
                                )
                            )
                        } finally {
                            // Clears the flag in every outcome, including when the earlier clears
                            // were skipped by an exception.
                            receiver.setFlag("updateInProgress", false)
                        }
                    }

                    EventAction.DataStateChanged(EventDataState.Loading)
                }
            }
        }

        return action
    }
}
