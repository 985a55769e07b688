/*
 * Marks an event as joined. With a success state, it refreshes that state's old event in the list
 * and shows the given event with the joined flags. Participants are refreshed either way.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Event

private suspend fun setEventJoined(viewModel: CommunityEventDetailViewModel, event: Event) {
    val currentSuccessState = viewModel.getSuccessState()
    currentSuccessState?.event?.let {
        viewModel.uiEventFlow.emit(UiEvent.RefreshEventGroupInList(it))

        viewModel.viewState.emit(viewModel.buildViewState(event, isDividerDateVisible = true, isIconJoinedVisible = true))
    }

    viewModel.uiEventFlow.emit(UiEvent.RefreshParticipantsView)
}
