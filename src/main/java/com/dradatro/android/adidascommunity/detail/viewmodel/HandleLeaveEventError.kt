/*
 * Maps a failed leave: access errors go to the unauthorized handler, lost connection to code 0,
 * anything else to code 2.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import com.dradatro.android.events.domain.entities.EventsError

internal suspend fun CommunityEventDetailViewModel.handleLeaveEventError(e: Exception) {
    when (e) {
        is IllegalAccessException -> unauthorizedLeavingEvent()
        is EventsError.NoConnection -> uiEventFlow.emit(UiEvent.ShowLeaveEventError(0))
        else -> uiEventFlow.emit(UiEvent.ShowLeaveEventError(2))
    }
}
