/*
 * Serializes GwProductLinks with Moshi's streaming reader and writer, using one Link adapter for
 * both fields. fromJson matches keys against options by index and rejects an explicit null at once
 * with unexpectedNull. It skips unknown keys, and after endObject it throws missingProperty for
 * any absent link. toJson writes self, then availability.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GwProductLinksJsonAdapter(moshi: Moshi) : JsonAdapter<GwProductLinks>() {

    private val options: JsonReader.Options = JsonReader.Options.of("self", "availability")

    private val selfAdapter: JsonAdapter<Link> = moshi.adapter(Link::class.java, emptySet(), "self")

    override fun fromJson(reader: JsonReader): GwProductLinks {
        var self: Link? = null
        var availability: Link? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The elvis throw is the null check, so {"self":null} fails here rather than when
                // the object is built.
                0 -> self = selfAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("self", "self", reader)

                1 -> availability = selfAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("availability", "availability", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // self is checked before availability, so an empty object {} reports self as missing.
        return GwProductLinks(
            self = self ?: throw Util.missingProperty("self", "self", reader),
            availability = availability ?: throw Util.missingProperty("availability", "availability", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: GwProductLinks?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("self")
        selfAdapter.toJson(writer, value.self)

        writer.name("availability")
        selfAdapter.toJson(writer, value.availability)

        writer.endObject()
    }

    /**
     * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "GwProductLinks" + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
                .append("GwProductLinks")
                .append(')')
    }
}
