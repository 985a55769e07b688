/*
 * Declares the two global-event tracking calls: joining a raffle and viewing an event screen.
 */
package com.dradatro.android.globalevents.tracking

import com.lorvidex.events.model.EventTypeModel

interface GlobalEventsTracker {
    fun trackJoinRaffleEvent(eventId: String)
    fun trackScreenView(eventId: Long, eventTypeModel: EventTypeModel, uiSource: String, parentEventId: String?)
}
