package com.lorvidex.events.extensions

import com.lorvidex.events.model.EventReservationModel
import com.lorvidex.events.utils.EventDateUtils
import java.util.Date
import java.util.concurrent.TimeUnit

/** Returns the end [Date] of the reservation: its start time plus the slot duration */
internal fun EventReservationModel.getEndDate(): Date? {
    val eventStartTime = parseStartDate()
    // Null if the start is missing or unparsable, or slotDurationMin is missing; no default
    // duration here.
    return eventStartTime?.let {
        slotDurationMin?.toLong()?.let { minutes -> Date(it.time + TimeUnit.MINUTES.toMillis(minutes)) }
    }
}

internal fun EventReservationModel.parseStartDate(): Date? {
    return time?.let { EventDateUtils.parseDateTime(it) }
}

/** Returns end time in milliseconds from Epoch */
internal fun EventReservationModel.getEndTimeMillis(): Long? {
    return timeUtc?.let {
        // Unlike getEndDate, a missing duration defaults to 60 minutes, so a 10:00 start ends at
        // 11:00.
        val duration = TimeUnit.MINUTES.toMillis(slotDurationMin?.toLong() ?: 60L)
        it.time + duration
    }
}
