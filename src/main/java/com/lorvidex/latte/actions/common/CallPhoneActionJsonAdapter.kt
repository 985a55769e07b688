/*
 * Converts CallPhoneAction to and from a JSON object with one string field, "number". Reading and
 * writing share a single String adapter obtained from Moshi. Keys are matched against a prebuilt
 * options table.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallPhoneActionJsonAdapter(moshi: Moshi) : JsonAdapter<CallPhoneAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "number")

    override fun fromJson(reader: JsonReader): CallPhoneAction {
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "number" and -1 for any other key. Unknown keys are skipped
            // together with their values, and a repeated "number" overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "number",
                        "number",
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
        // An object without the key fails here; a JSON null fails above.
        return CallPhoneAction(
            number = number ?: throw Util.missingProperty("number", "number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CallPhoneAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length of "GeneratedJsonAdapter(CallPhoneAction)": 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CallPhoneAction").append(')')
    }
}
