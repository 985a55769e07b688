package com.dradatro.android.network.events.data.checkin

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Relationships
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.events.domain.checkin.EventCheckinRemote
import com.google.gson.JsonParser
import java.util.UUID
import retrofit2.Response

/**
 * A check-in into an event: one "event_checkin" resource with its "event" and "user" relationships.
 */
class EventCheckinStructure : CommunicationStructure<EventCheckinAttributes, Attributes, Meta, CommunicationError>(false)

/** Time of the check-in, its time zone offset and, when known, where the user was. */
data class EventCheckinAttributes(
    val time: Long,
    val timeZoneOffsetInMin: Long,
    val location: EventCheckinLocation?
) : Attributes()

/** The check-in request of this check-in; each request gets a new random id. */
fun EventCheckinRemote.toNetworkObject(): EventCheckinStructure = EventCheckinStructure().apply {
    data = listOf(Resource<EventCheckinAttributes>().apply {
        id = UUID.randomUUID().toString()
        type = "event_checkin"
        attributes = EventCheckinAttributes(
            time = checkinTime,
            timeZoneOffsetInMin = checkinTimeTimezoneOffset,
            location = location?.let { EventCheckinLocation(longitude = it.longitude, latitude = it.latitude) }
        )
        relationships = Relationships().apply {
            relationship = mapOf(
                "event" to Relationship("event", false).apply { data = listOf(Data(eventId, eventType)) },
                "user" to Relationship("user", false).apply { data = listOf(Data(userId.toString(), "user")) }
            )
        }
    })
}

/**
 * Throws the check-in restriction that a failed answer names in its first error's meta (the time before the
 * location); any other answer is returned as it is.
 */
fun Response<Void>.checkErrors(): Response<Void> {
    val errorString = errorBody()?.string()
    if (isSuccessful || errorString.isNullOrEmpty()) return this
    val restrictions = runCatching {
        JsonParser.parseString(errorString).asJsonObject.getAsJsonArray("errors")[0].asJsonObject
            .getAsJsonObject("meta").getAsJsonArray("checkin_restrictions").map { it.asString }
    }.getOrNull() ?: return this
    when {
        restrictions.contains("CHECKIN_TIME_UNFULFILLED") -> throw EventCheckInInvalidTimeException()
        restrictions.contains("CHECKIN_LOCATION_UNFULFILLED") -> throw EventCheckInInvalidLocationException()
    }
    return this
}
