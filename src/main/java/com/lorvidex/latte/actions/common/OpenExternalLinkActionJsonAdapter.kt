/*
 * Converts OpenExternalLinkAction to and from a JSON object that has one required string field,
 * link, which is handled by a String adapter obtained from Moshi. fromJson reads names until the
 * object ends and then builds the action. toJson writes the same single name back.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OpenExternalLinkActionJsonAdapter(moshi: Moshi) : JsonAdapter<OpenExternalLinkAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("link")

    private val linkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "link")

    /**
     * The 44 passed to buildString only presizes the buffer; the result is
     * GeneratedJsonAdapter(OpenExternalLinkAction).
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("OpenExternalLinkAction")
        append(')')
    }

    override fun fromJson(reader: JsonReader): OpenExternalLinkAction {
        var link: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for link and -1 for any other name, which is skipped together
            // with its value; a repeated link overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    link = linkAdapter .fromJson(reader) ?: throw Util.unexpectedNull("link",
                        "link", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null for link already failed through unexpectedNull; an absent link
        // fails here through missingProperty, so no action is ever built without a link.
        return OpenExternalLinkAction(
            link = link ?: throw Util.missingProperty("link", "link", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OpenExternalLinkAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        linkAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
