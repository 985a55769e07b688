/*
 * Sends a journey state as a journey_status event. Because this is a data class, two events with
 * the same state compare equal.
 */
package com.dradatro.android.crm.events

import com.dradatro.android.crm.CrmEvent

data class CrmJourneyStatusEvent(
    val journeyState: String
): CrmEvent() {
    private val eventName = "journey_status"
    private val properties = mapOf("journey_state" to journeyState)

    override val action: String
        get() = eventName

    override val parameters: Map<String, String>
        get()  = properties
}
