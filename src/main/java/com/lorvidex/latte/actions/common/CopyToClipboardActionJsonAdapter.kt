/*
 * Converts CopyToClipboardAction to and from a JSON object whose only key is "value", which holds
 * the text as a string. Both directions share one String adapter from Moshi. Reading walks the
 * object's keys and keeps the last "value" seen.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CopyToClipboardActionJsonAdapter(moshi: Moshi) : JsonAdapter<CopyToClipboardAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): CopyToClipboardAction {
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 means the key "value"; -1 means any other key, which is skipped along with its
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__",
                        "value",
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only when the object never contained "value"; a null value already failed above.
        return CopyToClipboardAction(value = value ?: throw Util.missingProperty("value__", "value", reader
        )
        )
    }

    override fun toJson(writer: JsonWriter, value: CopyToClipboardAction?) {
        // Null input is refused; a caller that needs null output wraps this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    /**
     * 43 equals the length of "GeneratedJsonAdapter(CopyToClipboardAction)": 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CopyToClipboardAction").append(')')
    }
}
