/*
 * Reads and writes LatteDateFormatter JSON objects, requiring id and format and letting timezone
 * be null or absent. fromJson collects each known key into a local and skips unknown keys. Only
 * after endObject does it check that both required strings were seen, so a missing key and an
 * explicit null fail with different Moshi errors.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatteDateFormatterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteDateFormatter>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "format", "timezone"
    )

    /**
     * Used for both id and format; its non-null type makes fromJson reject a JSON null for either
     * key through unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "timezone")

    override fun fromJson(reader: JsonReader): LatteDateFormatter {
        reader.beginObject()
        var id: String? = null
        var format: String? = null
        var timezone: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> format = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("format", "format", reader)
                2 -> timezone = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // No mask or default-argument constructor is needed because the data class declares no
        // defaults; a missing id or format throws missingProperty.
        return LatteDateFormatter(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            format = format ?: throw Util.missingProperty("format", "format", reader),
            timezone = timezone
        )
    }

    override fun toJson(writer: JsonWriter, value: LatteDateFormatter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("format")
        stringAdapter.toJson(writer, value.format)
        writer.name("timezone")
        nullableStringAdapter.toJson(writer, value.timezone)
        writer.endObject()
    }

    /**
     * Capacity 40 matches the result's length: 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LatteDateFormatter").append(')')
    }
}
