/*
 * Leaves the current event the same way as joining: a LeaveEvent action with a reply flow goes to
 * the event's data store, and the single result decides between a transient error and removing the
 * event's entry from the stored preferences.
 */
package com.dradatro.android.globalevents.ui

import androidx.lifecycle.viewModelScope
import com.lorvidex.events.data.EventAction
import com.lorvidex.events.data.StoreActionResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal fun EventsViewModel.leaveEvent() {
    viewModelScope.launch {
        checkConnection() ?: return@launch

        val event = eventFlow.filterNotNull().first()
        setJoiningOrLeaving(true)

        // replay 1 keeps a reply sent before first() starts collecting.
        val stateFlow = MutableSharedFlow<StoreActionResult>(replay = 1)

        eventRepository.dataStoreService.getDataStore(event.eventId).dispatch(
            action = EventAction.LeaveEvent(stateFlow)
        )

        val result = stateFlow.first()
        setJoiningOrLeaving(false)

        if (!result.success) {
            handleError(result.exception, false)
        } else {
            // remove the stored entry of the left event
            with(preferences) {
                val currentMap = prefs
                currentMap.edit()
                    .remove("p_${event.eventId}")
                    .apply()
            }
        }
    }
}
