/*
 * Decodes and encodes an EventCoordinateResponse as a JSON object with required "lat" and "lng"
 * numbers, both read and written through one shared Double adapter. fromJson holds each value in a
 * local while it scans the object and builds the result only after endObject, so key order does
 * not matter and unknown keys are skipped. A key that is absent or decodes to null ends the read
 * with an exception instead of yielding a partial object.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

public class EventCoordinateResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<EventCoordinateResponse>() {
    /**
     * selectName returns 0 for "lat" and 1 for "lng", so reordering these names would swap the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "lat")

    @Throws(IOException::class)
    public override fun fromJson(reader: JsonReader): EventCoordinateResponse {
        reader.beginObject()
        // Null here means the key has not been read yet. A repeated key overwrites the earlier
        // value, so the last one wins.
        var lat: Double? = null
        var lng: Double? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
            }
        }
        reader.endObject()
        return EventCoordinateResponse(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
        )
    }

    @Throws(IOException::class)
    public override fun toJson(writer: JsonWriter, value_: EventCoordinateResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.endObject()
    }

    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("EventCoordinateResponse").append(')')
    }.toString()
}
