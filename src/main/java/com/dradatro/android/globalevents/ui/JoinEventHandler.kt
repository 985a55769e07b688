/*
 * Joins the current event: waits for the newest model, sends a JoinEvent action with a reply flow
 * to the event's data store, and waits for the single result while the joining flag is set.
 * Failures with an exception show as transient errors; a successful join of a draw or retail drop
 * with a draw date is tracked.
 */
package com.dradatro.android.globalevents.ui

import androidx.lifecycle.viewModelScope
import com.lorvidex.events.data.EventAction
import com.lorvidex.events.data.StoreActionResult
import com.lorvidex.events.model.EventTypeModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun EventsViewModel.joinEvent() {
    viewModelScope.launch {
        checkConnection() ?: return@launch

        val event = eventFlow.filterNotNull().first()
        // Without a selected allocation nothing is sent and the flag is never set.
        val selectedAllocationId = event.selectedAllocationId ?: return@launch
        setJoiningOrLeaving(true)

        // replay 1 keeps the result even if the store replies before first() below starts
        // collecting.
        val stateFlow = MutableSharedFlow<StoreActionResult>(replay = 1)

        eventRepository.dataStoreService.getDataStore(event.eventId).dispatch(
            EventAction.JoinEvent(
                selectedAllocationId,
                event.selectedLocationId,
                stateFlow,
                emptyMap(),
            )
        )

        val result = stateFlow.first()
        setJoiningOrLeaving(false)

        if (!result.success) {
            result.exception?.let { handleError(it, false) }
        } else {
            // joining a draw is only tracked when it has a draw date
            val eventType = event.type
            if (eventType == EventTypeModel.DRAW || eventType == EventTypeModel.RETAIL_DROP) {
                if (event.drawDate != null) {
                    tracker.trackJoinRaffleEvent(event.eventId.toString())
                }
            }
        }
    }
}
