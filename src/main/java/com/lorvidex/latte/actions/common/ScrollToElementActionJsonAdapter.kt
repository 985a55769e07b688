/*
 * Maps ScrollToElementAction to a JSON object with the required string keys parent and element,
 * both read and written through one String adapter from Moshi. Unknown keys are skipped. A null
 * value throws as soon as it is read. Absent keys throw after the object ends, with parent checked
 * before element.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScrollToElementActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScrollToElementAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("parent", "element")

    /**
     * Requested under the label parent, but the same adapter also reads and writes element.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "parent")

    override fun toString() = buildString(43) {
        append("GeneratedJsonAdapter(").append("ScrollToElementAction").append(')')
    }

    override fun fromJson(reader: JsonReader): ScrollToElementAction {
        var parent: String? = null
        var element: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is parent and 1 is element, following the order given to options; a repeated
            // key keeps the last value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> parent = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("parent", "parent", reader)

                1 -> element = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("element", "element", reader)
            }
        }
        reader.endObject()
        return ScrollToElementAction(
            parent = parent ?: throw Util.missingProperty("parent", "parent", reader),
            element = element ?: throw Util.missingProperty("element", "element", reader)
        )
    }

    /**
     * Writes parent and then element; a null action throws rather than emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ScrollToElementAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parent")
        stringAdapter.toJson(writer, value_.parent)
        writer.name("element")
        stringAdapter.toJson(writer, value_.element)
        writer.endObject()
    }
}
