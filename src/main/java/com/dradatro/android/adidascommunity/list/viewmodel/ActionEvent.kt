/*
 * A closed set of actions for consumers to handle: report an error of a given type, or open an
 * event's detail screen.
 */
package com.dradatro.android.adidascommunity.list.viewmodel

import com.dradatro.android.events.domain.entities.events.Event

sealed interface ActionEvent {
    data class Error(val type: ErrorType) : ActionEvent

    /**
     * Both event and eventId may be null, but uiSource is always required.
     */
    data class OpenArEventsDetailScreen(
        val event: Event?,
        val eventId: String?,
        val uiSource: String
    ) : ActionEvent
}
