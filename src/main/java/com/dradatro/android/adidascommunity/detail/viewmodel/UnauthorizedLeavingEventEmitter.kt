/*
 * When a success state exists, marks its event's leave time as over and re-emits the rebuilt
 * state. In every case it then emits a leave-error alert carrying the interactor's LEAVE_TIME_OVER
 * restriction text.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.restrictions.Restrictions

import kotlinx.coroutines.CoroutineScope

internal class UnauthorizedLeavingEventEmitter(
    private val viewModel: CommunityEventDetailViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val successState = viewModel.getSuccessState()
        if (successState != null) {
            val event = successState.event
            val restrictions = event.restrictions
            // Mark the leave time as over, keeping the other restriction values
            val updatedRestrictions = if (restrictions != null) {
                // copy replaces restrictionTypes with that single entry, so any earlier
                // restriction types are dropped.
                restrictions.copy(restrictionTypes = listOf("LEAVE_TIME_OVER"))
            } else {
                Restrictions(restrictionTypes = listOf("LEAVE_TIME_OVER"))
            }
            // Writes into the shared Event object itself, so the previous state holding it sees
            // the change too.
            event.restrictions = updatedRestrictions
            val updatedState = viewModel.buildViewState(event)
            viewModel.viewStateFlow.emit(updatedState)
        }
        val showLeaveEventAlertError = UiEvent.ShowLeaveEventAlertError(
            viewModel.interactor.restrictionText(EventGroup.Restriction.LEAVE_TIME_OVER)
        )
        viewModel.uiEventFlow.emit(showLeaveEventAlertError)
    }
}
