/*
 * Reads and writes SetAction as a JSON object with the required string keys name and value, using
 * one String adapter for both. Other keys are skipped. A null for either key throws during the
 * loop. A missing key throws once the object is closed, with name checked first. Error messages
 * refer to the value field as value__ while its JSON key is value.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SetAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

    /**
     * One adapter serves both keys even though it is requested under the label name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString() = buildString(31) {
        append("GeneratedJsonAdapter(").append("SetAction").append(')')
    }

    override fun fromJson(reader: JsonReader): SetAction {
        var name: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // 0 selects name and 1 selects value; a repeated key keeps the last value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> value = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
            }
        }
        reader.endObject()
        return SetAction(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    /**
     * Writes name before value; a null action throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SetAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
