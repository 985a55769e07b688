/*
 * Moshi adapter that reads and writes ToggleAction as a JSON object with "name" and "value" keys.
 * Reading collects each field into a local, skips unknown keys, and builds the action only after
 * the object ends. It fails when either field is null or absent. Writing emits both keys in a
 * fixed order.
 */
package com.lorvidex.latte.actions.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ToggleActionJsonAdapter(moshi: Moshi) : JsonAdapter<ToggleAction>() {
    /**
     * The index order here matches the when branches in fromJson: 0 is name, 1 is value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

    private val nameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Typed as Any, so a JSON value decodes to whatever Moshi's object adapter yields for that
     * token.
     */
    private val valueAdapter: JsonAdapter<Any> =
        moshi.adapter(Any::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): ToggleAction {
        var name: String? = null
        var value_: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for an unknown key, and skipping both the name and
                    // its value keeps the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                  "name", reader)
                1 -> value_ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                  "value", reader)
            }
        }
        reader.endObject()
        return ToggleAction(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ToggleAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ToggleAction").append(')')
    }
}
