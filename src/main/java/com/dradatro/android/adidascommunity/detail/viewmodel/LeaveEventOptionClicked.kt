/*
 * Handles the leave-event option. With no success state it does nothing. Otherwise it shows the
 * event primed for the hero image animation, calls the leave use case, publishes the updated
 * event, refreshes the list and participants, and tracks the leave. Each failure type takes its
 * own branch.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradatro.android.events.domain.entities.EventsError
import kotlinx.coroutines.launch

suspend fun leaveEventOptionClicked(viewModel: CommunityEventDetailViewModel) {
    viewModel.getSuccessState()?.let { successState ->
        try {
            viewModel.stateFlow.emit(
                viewModel.buildViewState(successState.event, isLoading = false, prepareForHeroImageAnimation = true)
            )

            // The returned event no longer includes the user, while tracking still uses the
            // original event's id.
            val eventWithoutUser = viewModel.leaveEventUseCase.invoke(successState.event)

            viewModel.stateFlow.emit(
                viewModel.buildViewState(eventWithoutUser, isLoading = false, prepareForHeroImageAnimation = false)
            )

            viewModel.uiEventFlow.emit(UiEvent.RefreshEventGroupInList(eventWithoutUser))
            viewModel.uiEventFlow.emit(UiEvent.RefreshParticipantsView)

            viewModel.tracker.trackEventLeft(successState.event.id)
        } catch (leaveEventError: EventsError.EventLeaveError) {
            // This handler and the generic one run in new viewModelScope coroutines, so this
            // function returns without waiting for them.
            viewModel.viewModelScope.launch {
                unauthorizedLeavingEvent(viewModel)
            }
        } catch (userIsNotParticipatingError: EventsError.EventLeaveUserIsNoParticipatingError) {
            // If the user is not participating, the event is fetched again by id and rebuilt with
            // default flags.
            val refreshedEvent = viewModel.fetchEventDetailsUseCase(successState.event.id)
            viewModel.stateFlow.emit(viewModel.buildViewState(refreshedEvent))
        } catch (e: Exception) {
            viewModel.viewModelScope.launch {
                handleLeaveEventError(e, viewModel)
            }
        }
    }
}
