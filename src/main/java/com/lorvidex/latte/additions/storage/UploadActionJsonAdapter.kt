/*
 * Reads and writes UploadAction as a JSON object with a single "prefix" array of strings. The list
 * itself is handled by a Moshi list adapter built once in the constructor. fromJson collects the
 * field while scanning keys and builds the action only after the object closes. toJson rejects a
 * null value and writes the same one-key shape.
 */
package com.lorvidex.latte.additions.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UploadActionJsonAdapter(moshi: Moshi) : JsonAdapter<UploadAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("prefix")

    private val listAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "prefix"
    )

    override fun fromJson(reader: JsonReader): UploadAction {
        var prefix: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for prefix throws instead of being stored; if the key appears twice,
                // the last value wins.
                0 -> prefix = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "prefix", "prefix",
                    reader
                )
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "prefix" never appeared, the variable is still null and this throws a
        // missing-property error.
        return UploadAction(
            prefix = prefix ?: throw Util.missingProperty("prefix", "prefix", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UploadAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prefix")
        listAdapter.toJson(writer, value.prefix)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(34)
        .append("GeneratedJsonAdapter(").append("UploadAction").append(')')
        .toString()
}
