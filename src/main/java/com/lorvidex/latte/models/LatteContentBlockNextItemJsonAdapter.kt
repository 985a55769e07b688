/*
 * Reads and writes LatteContentBlockNextItem as a JSON object with one string key, next. fromJson
 * skips every other key, rejects an explicit null for next and fails if the key never appears, so
 * any result it returns holds a non-null next. toJson writes only that key.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatteContentBlockNextItemJsonAdapter(moshi: Moshi) : JsonAdapter<LatteContentBlockNextItem>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("next")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "next")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LatteContentBlockNextItem").append(')')
    }

    override fun fromJson(reader: JsonReader): LatteContentBlockNextItem {
        reader.beginObject()

        var next: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unknown keys are dropped together with their values so that the reader stays
                    // aligned on the next key.
                    reader.skipValue()
                }
                0 -> {
                    next = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "next",
                            "next",
                            reader
                        )
                }
                else -> {}
            }
        }
        reader.endObject()
        // If next appeared more than once, the last value wins. If it never appeared,
        // missingProperty names the absent key.
        return LatteContentBlockNextItem(
            next ?: throw Util.missingProperty("next", "next", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatteContentBlockNextItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        stringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
