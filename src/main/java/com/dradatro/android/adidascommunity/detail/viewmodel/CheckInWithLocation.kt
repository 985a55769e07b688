/*
 * Checks the user in to the loaded event at a location, marks the event as checked in, redraws the
 * details and tracks it; any exception becomes a check-in error event.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import android.location.Location
import com.dradatro.android.events.domain.entities.EventsError

suspend fun CommunityEventDetailViewModel.checkInWithLocation(location: Location) {
    try {
        val state = getSuccessState() ?: return
        val event = state.event
        checkInUseCase.checkIn(event, location)
        // A copy of the restrictions plus the marker is set on the event before the view state is
        // rebuilt from it.
        event.setCheckinRestrictions(ArrayList(event.checkinRestrictions).apply {
            add("ALREADY_CHECKED_IN")
        })
        viewState.emit(buildViewState(event, false, false, false, false, false, false))
        tracker.trackCheckIn(event.id)
    } catch (e: Exception) {
        // Errors not matched below fall back to code 2.
        uiEventFlow.emit(
            when (e) {
                is EventsError.NoConnection -> UiEvent.ShowCheckInError(0)
                is EventsError.EventCheckInInvalidTimeError -> UiEvent.ShowCheckInError(4)
                is EventsError.EventCheckInInvalidLocationError -> UiEvent.ShowCheckInError(
                    3
                )
                else -> UiEvent.ShowCheckInError(2)
            }
        )
    }
}
