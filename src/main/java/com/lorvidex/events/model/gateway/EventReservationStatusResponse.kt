/*
 * Reservation statuses with the integer each uses in JSON; lookups match on value, so declaration
 * order does not matter.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class EventReservationStatusResponse(val value: Int) {

    NOT_SIGNED_UP(value = -10),
    SIGNED_UP(value = 0),
    LOST(50),
    WAITING_LIST(30),
    WON(100);

    companion object
}
