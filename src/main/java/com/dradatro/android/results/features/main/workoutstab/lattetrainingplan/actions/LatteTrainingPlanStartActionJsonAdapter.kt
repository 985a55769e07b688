/*
 * Converts the start action to and from JSON with Moshi, mapping the Kotlin property planId to the
 * JSON key "plan_key". Reading walks the object once, skips unknown keys, and fails when the key
 * is absent or null. Writing emits a single-key object.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatteTrainingPlanStartActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteTrainingPlanStartAction>() {

    /**
     * The position in this list is what selectName returns, so index 0 here must match the 0
     * branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "plan_key"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "planId"
    )

    override fun fromJson(reader: JsonReader): LatteTrainingPlanStartAction {
        var planId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately, and a repeated plan_key overwrites the earlier
                // value.
                0 -> planId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "planId",
                        "plan_key",
                        reader
                    )
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LatteTrainingPlanStartAction(
            planId = planId ?: throw Util.missingProperty(
                "planId",
                "plan_key",
                reader
            )

        )
    }

    override fun toJson(writer: JsonWriter, value_: LatteTrainingPlanStartAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plan_key")
        stringAdapter.toJson(writer, value_.planId)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("LatteTrainingPlanStartAction")
        append(')')
    }
}
