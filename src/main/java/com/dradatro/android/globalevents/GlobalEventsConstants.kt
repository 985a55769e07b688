package com.dradatro.android.globalevents

import com.lorvidex.events.model.EventTypeModel

/**
 *  event types that are supported in the events module
 */
object GlobalEventsConstants {

    /**
     * Only the OPEN and DRAW event types are listed as supported.
     */
    val supportedEventTypes = listOf(
        EventTypeModel.OPEN,
        EventTypeModel.DRAW
    )
}
