/*
 * Reads and writes EventJoinResponse, whose only known JSON key, "item", is decoded into
 * reservation by the EventReservationResponse adapter, and other keys are skipped. When "item" is
 * present, the primary constructor is used. When it is absent, a cached reflective call to the
 * synthetic defaults constructor supplies the property's default.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

public class EventJoinResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventJoinResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("item")

    private val reservationAdapter: JsonAdapter<EventReservationResponse?> =
        moshi.adapter(EventReservationResponse::class.java, emptySet(), "reservation")

    @Volatile
    private var constructorRef: Constructor<EventJoinResponse>? = null

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): EventJoinResponse {
        reader.beginObject()
        var reservation: EventReservationResponse? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    reservation = reservationAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // -0x2 has every bit set except bit 0, so it means "item" was read. An empty object {}
        // leaves mask0 at -1 and goes through the synthetic constructor with bit 0 set, so
        // reservation takes its default.
        return if (mask0 == -0x2) {
            EventJoinResponse(
                reservation = reservation
            )
        } else {
            // Missing properties fall back to their defaults through the synthetic constructor.
            val localConstructor: Constructor<EventJoinResponse>? = this.constructorRef
            if (localConstructor == null) {
                EventJoinResponse::class.java.getDeclaredConstructor(
                    EventReservationResponse::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            } else {
                localConstructor
            }.newInstance(reservation, mask0, null)
        }
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: EventJoinResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("item")
        reservationAdapter.toJson(writer, value_.reservation)
        writer.endObject()
    }

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EventJoinResponse").append(')')
    }.toString()
}
