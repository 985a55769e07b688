/*
 * Converts an optional reservation response into the app's reservation model: a null response
 * gives null, and a present one copies its ids, times and invite fields one to one.
 */
package com.lorvidex.events.mapping

import com.lorvidex.events.model.EventReservationModel
import com.lorvidex.events.model.EventReservationStatusModel
import com.lorvidex.events.model.gateway.EventReservationResponse
import com.lorvidex.events.model.gateway.EventReservationStatusResponse

internal object EventReservationMapper {
    /**
     * Callers such as EventMapper pass the event's reservation straight through, so null is an
     * expected input, not an error.
     */
    fun mapReservation(response: EventReservationResponse?): EventReservationModel? {
        return response?.let {
            // Each gateway status maps to the model status of the same meaning; the when is
            // exhaustive, so a new gateway status fails compilation until it is mapped here.
            val status = response.status?.let { statusResponse ->
                when (statusResponse) {
                    EventReservationStatusResponse.SIGNED_UP -> EventReservationStatusModel.SignedUp
                    EventReservationStatusResponse.LOST -> EventReservationStatusModel.Lost
                    EventReservationStatusResponse.WON -> EventReservationStatusModel.Won
                    EventReservationStatusResponse.WAITING_LIST -> EventReservationStatusModel.WaitingList
                    EventReservationStatusResponse.NOT_SIGNED_UP -> EventReservationStatusModel.NotSignedUp
                }
            } ?: EventReservationStatusModel.NotSignedUp
            EventReservationModel(
                eventId = response.eventId,
                allocationId = response.allocationId,
                locationId = response.locationId,
                status = status,
                time = response.time,
                timeUtc = response.timeUtc,
                slotDurationMin = response.slotDurationMin,
                inviteCode = response.inviteCode,
                inviteShareURL = response.inviteShareURL
            )
        }
    }
}
