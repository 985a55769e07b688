/*
 * Moshi adapter that reads and writes ValidateAction as a JSON object with a single "match" key.
 * Unknown keys are skipped, and a null or missing match fails the read.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.models.LatteStateMatch
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ValidateActionJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("match")

    private val matchAdapter: JsonAdapter<LatteStateMatch> =
        moshi.adapter(LatteStateMatch::class.java, emptySet(), "match")

    override fun fromJson(reader: JsonReader): ValidateAction {
        var match: LatteStateMatch? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for match throws at once, and a repeated match key keeps only
                // the last value.
                0 -> match = matchAdapter.fromJson(reader) ?: throw Util.unexpectedNull("match", "match", reader)
            }
        }
        reader.endObject()
        // This check runs after endObject, so absence is reported only once the whole object has
        // been read.
        return ValidateAction(
            match = match ?: throw Util.missingProperty("match", "match", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("match")
        matchAdapter.toJson(writer, value.match)
        writer.endObject()
    }

    /**
     * The builder capacity 36 equals the length of the produced text: 21 for the prefix, 14 for
     * the name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ValidateAction").append(')')
    }
}
