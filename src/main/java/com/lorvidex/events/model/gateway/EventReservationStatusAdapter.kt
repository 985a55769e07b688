/*
 * Converts status between JSON integers and the enum by matching value; unknown integers read as
 * null, and null writes as null.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class EventReservationStatusAdapter {
    @FromJson
    fun fromJson(i: Int): EventReservationStatusResponse? = EventReservationStatusResponse.values().find {
        it.value == i
        }

    @ToJson
    fun toJson(p: EventReservationStatusResponse?): Int? = p?.value
}
