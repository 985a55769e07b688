/*
 * Converts EventAllocationLinks to and from a JSON object with two keys, each holding an
 * EventLink. Both keys go through one EventLink adapter that Moshi supplies when this adapter is
 * built. fromJson collects the values into locals while it scans the keys and builds the result
 * after endObject. toJson writes both keys in the options order.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventAllocationLinksJsonAdapter(moshi: Moshi) : JsonAdapter<EventAllocationLinks>() {
    /**
     * Index 0 is eligibilityGeofence and index 1 is serviceSlots; the when branches in fromJson
     * depend on this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "eligibilityGeofence",
        "serviceSlots"
    )

    /**
     * The "eligibilityGeofence" name only labels lookup errors; the same adapter also serves
     * serviceSlots.
     */
    val linkAdapter: JsonAdapter<EventLink?> = moshi.adapter(
        EventLink::class.java,
        emptySet(),
        "eligibilityGeofence"
    )

    override fun fromJson(reader: JsonReader): EventAllocationLinks {
        reader.beginObject()
        var eligibilityGeofence: EventLink? = null
        var serviceSlots: EventLink? = null
        while (reader.hasNext()) {
            // An unmatched key returns -1 and is skipped along with its value, so extra link keys
            // in the payload are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> eligibilityGeofence = linkAdapter.fromJson(reader)
                1 -> serviceSlots = linkAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EventAllocationLinks(
            eligibilityGeofence = eligibilityGeofence,
            serviceSlots = serviceSlots,
        )
    }

    override fun toJson(writer: JsonWriter, value: EventAllocationLinks?) {
        // A null top-level value is rejected here; wrapping this adapter with nullSafe() makes it
        // write a JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eligibilityGeofence")
        linkAdapter.toJson(writer, value.eligibilityGeofence)
        writer.name("serviceSlots")
        linkAdapter.toJson(writer, value.serviceSlots)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(42) {
            append("GeneratedJsonAdapter(").append("EventAllocationLinks").append(')')
        }
}
