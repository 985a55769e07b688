/*
 * Moshi adapter mapping TryAction to a JSON object with "execute" and "catch" keys, both decoded
 * by the LatteActionData adapter. Reading skips unknown keys and requires execute. Catch may be
 * absent or null, and then it stays null. Writing always emits both keys, and a null catch is
 * handed to catchAdapter as is.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteActionData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TryActionJsonAdapter(moshi: Moshi) : JsonAdapter<TryAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("execute", "catch")

    private val executeAdapter: JsonAdapter<LatteActionData> =
        moshi.adapter(LatteActionData::class.java, emptySet(), "execute")

    private val catchAdapter: JsonAdapter<LatteActionData> =
        moshi.adapter(LatteActionData::class.java, emptySet(), "catch")

    override fun fromJson(reader: JsonReader): TryAction {
        var execute: LatteActionData? = null
        var catchAction: LatteActionData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognized key must be consumed along with its value before the next
                    // hasNext check.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> execute = executeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "execute",
                  "execute",
                  reader
                )
                // Unlike execute, this has no null check: an explicit JSON null simply leaves
                // catchAction null.
                1 -> catchAction = catchAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Execute must have appeared with a non-null value, while a missing catch key yields a
        // TryAction with no fallback.
        return TryAction(
            execute = execute ?: throw Util.missingProperty("execute", "execute", reader),
            `catch` = catchAction
        )
    }

    override fun toJson(writer: JsonWriter, value: TryAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("execute")
        executeAdapter.toJson(writer, value.execute)
        writer.name("catch")
        catchAdapter.toJson(writer, value.`catch`)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TryAction").append(')')
    }
}
