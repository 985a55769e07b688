/*
 * Reads and writes OpenDeepLinkAction as a JSON object with one string field, link.
 */
package com.dradatro.android.latte.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The following code was generated from [OpenDeepLinkAction] using Moshi Codegen.
 */
public class OpenDeepLinkActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OpenDeepLinkAction>() {
    private val `options`: JsonReader.Options =
        JsonReader.Options.of("link")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "link")

    override fun fromJson(reader: JsonReader): OpenDeepLinkAction {
        var link: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "link" and -1 for any other name, and a repeated link key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null for link throws instead of being stored.
                0 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
                    "link", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OpenDeepLinkAction(
            link = link ?: throw Util.missingProperty("link", "link", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OpenDeepLinkAction?): Unit {
        // Writing a null action throws instead of emitting a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.endObject()
    }

    /**
     * The 40 is only the builder's starting capacity.
     */
    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OpenDeepLinkAction").append(')')
    }
}
