/*
 * Renders a ready event by building its view state and emitting it.
 */
package com.dradatro.android.adidascommunity.detail.viewmodel

import com.dradatro.android.events.domain.entities.events.Event

internal suspend fun CommunityEventDetailViewModel.onEventReady(
    event: Event,
) {
    val viewState = buildViewState(event)
    this.viewState.emit(viewState)
}
