/*
 * Converts EmbeddedInEventResponse to and from a JSON object with one key, "allocations". The list
 * value goes through a parameterized adapter that Moshi supplies, so each element is handled by
 * the EventAllocationResponse adapter. When the key is absent, the list stays null; an empty JSON
 * array gives an empty list.
 */
package com.lorvidex.events.model.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EmbeddedInEventResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmbeddedInEventResponse>() {
    val options: JsonReader.Options = JsonReader.Options.of("allocations")

    /**
     * newParameterizedType gives Moshi the element type that a bare List class would lose to
     * erasure, so the right element adapter is found.
     */
    val allocationsAdapter: JsonAdapter<List<EventAllocationResponse>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            EventAllocationResponse::class.java
        ),
        emptySet(),
        "allocations"
    )

    override fun fromJson(reader: JsonReader): EmbeddedInEventResponse {
        reader.beginObject()
        var allocations: List<EventAllocationResponse>? = null
        while (reader.hasNext()) {
            // The only known key is at index 0. Any other key is skipped together with its value,
            // and a repeated "allocations" key keeps the last list.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> allocations = allocationsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return EmbeddedInEventResponse(
            allocations = allocations,
        )
    }

    override fun toJson(writer: JsonWriter, value: EmbeddedInEventResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allocations")
        // A null list is passed to the adapter as it is; whether the key then appears depends on
        // the writer's null setting.
        allocationsAdapter.toJson(writer, value.allocations)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("EmbeddedInEventResponse")
                .append(')')
        }
}
