/*
 * Converts SequenceAction to and from a JSON object whose one required key, actions, holds an
 * array. Moshi builds a List<LatteActionData> adapter from the parameterized type to handle the
 * array. That adapter uses whatever adapter Moshi resolves for LatteActionData on each element.
 * Unknown keys are skipped.
 */
package com.lorvidex.latte.actions.common

import com.lorvidex.latte.actions.LatteActionData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SequenceActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SequenceAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("actions")

    /**
     * newParameterizedType keeps the element type, which a plain List class would lose to erasure,
     * so Moshi can choose the adapter for each element.
     */
    private val actionsAdapter: JsonAdapter<List<LatteActionData>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LatteActionData::class.java
        ), emptySet(), "actions"
    )

    override fun toString() = buildString(36) {
        append("GeneratedJsonAdapter(").append("SequenceAction").append(')')
    }

    override fun fromJson(reader: JsonReader): SequenceAction {
        var actions: List<LatteActionData>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An empty array is accepted and yields an empty list; a JSON null throws an
                // unexpected-null error, and a repeated key keeps the last list.
                0 -> actions = actionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actions", "actions", reader)
            }
        }
        // A missing actions key is reported only after the whole object has been consumed.
        reader.endObject()
        return SequenceAction(
            actions = actions ?: throw Util.missingProperty("actions", "actions", reader)
        )
    }

    /**
     * A null action throws; otherwise the list is written under actions.
     */
    override fun toJson(writer: JsonWriter, value_: SequenceAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actions")
        actionsAdapter.toJson(writer, value_.actions)
        writer.endObject()
    }
}
