/*
 * Decides, once per event and status, whether to open a status subpage: it waits until a page is
 * shown, picks the subpage for the reservation status and event type, records the choice in the
 * event's stored int, and navigates only if the loaded page defines that subpage.
 */
package com.dradatro.android.globalevents.ui

import androidx.lifecycle.viewModelScope
import com.lorvidex.events.model.EventModel
import com.lorvidex.events.model.EventReservationStatusModel
import com.lorvidex.events.model.EventTypeModel
import com.lorvidex.latte.models.LatteModel
import com.dradatro.android.latte.ui.LatteViewState
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal suspend fun EventsViewModel.handleParticipationStatus(
    event: EventModel,
) {
    // Suspends until the state is Success, so the subpage list below comes from a loaded page.
    val successState = state.filterIsInstance<LatteViewState.Success>().first()
    val status = event.eventReservationModel?.status ?: return
    val eventId = event.eventId

    // bit flags remember which status page was already shown for the event
    val subpage = when {
        // Bits: 2 won, 4 lost, 8 in draw, 16 waitlist; e.g. stored 2 and status Lost gives 2 or 4
        // = 6 and page:lost, and a later Lost finds bit 4 set and returns.
        status == EventReservationStatusModel.Won && (preferences.getStoredInt(eventId) and 2) == 0 -> {
            preferences.putStoredInt(preferences.getStoredInt(eventId) or 2, eventId)
            "page:won"
        }
        status == EventReservationStatusModel.Lost && (preferences.getStoredInt(eventId) and 4) == 0 -> {
            preferences.putStoredInt(preferences.getStoredInt(eventId) or 4, eventId)
            "page:lost"
        }
        status == EventReservationStatusModel.SignedUp &&
            (event.type == EventTypeModel.DRAW || event.type == EventTypeModel.RETAIL_DROP) &&
            (preferences.getStoredInt(eventId) and 8) == 0 -> {
            preferences.putStoredInt(preferences.getStoredInt(eventId) or 8, eventId)
            "page:indraw"
        }
        status == EventReservationStatusModel.WaitingList &&
            event.type == EventTypeModel.FCFS &&
            (preferences.getStoredInt(eventId) and 16) == 0 -> {
            preferences.putStoredInt(16 or preferences.getStoredInt(eventId), eventId)
            "page:waitlist"
        }
        else -> return
    }

    val subpages = successState.data.context[LatteModel]?.subpages ?: return
    if (subpages.containsKey(subpage)) {
        viewModelScope.launch {
            viewEventsFlow.emit(EventsViewModel.ViewEvent.NavigateToSubpage(subpage))
        }
    }
}
