/*
 * Reads and writes PopupTextAction as a JSON object with a single required string key, text.
 * Unknown keys are skipped. A null or missing text raises an error built by Moshi's Util helpers
 * rather than producing an action.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PopupTextActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PopupTextAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")

    private val textAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString() = buildString(37) {
        append("GeneratedJsonAdapter(").append("PopupTextAction").append(')')
    }

    override fun fromJson(reader: JsonReader): PopupTextAction {
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for text and -1 for any other key, whose name and value are both
            // skipped; a repeated text key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> text = textAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
            }
        }
        reader.endObject()
        // Reaching here without any text key throws a missing-property error naming text.
        return PopupTextAction(
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    /**
     * A null action throws rather than emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: PopupTextAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        textAdapter.toJson(writer, value_.text)
        writer.endObject()
    }
}
