/*
 * Converts a LatteTrainingPlanViewAction to and from a JSON object whose only recognised key is
 * plan_key, reading and writing its value through a String adapter taken from the Moshi instance.
 * fromJson collects the value while walking the object and builds the action only after endObject,
 * so the check for a missing plan_key runs once every key has been seen.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LatteTrainingPlanViewActionJsonAdapter(moshi: Moshi) : JsonAdapter<LatteTrainingPlanViewAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plan_key")

    private val planIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "planId")


    public override fun fromJson(reader: JsonReader): LatteTrainingPlanViewAction {
        var planId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Any other key is skipped together with its value, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for plan_key throws, and a repeated key keeps the last value
                    // read.
                    planId = this.planIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId", "plan_key", reader)
                }
            }
        }
        reader.endObject()
        return LatteTrainingPlanViewAction(
                planId = planId ?: throw Util.missingProperty("planId", "plan_key", reader)
        )
    }


    public override fun toJson(writer: JsonWriter, value_: LatteTrainingPlanViewAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plan_key")
        this.planIdAdapter.toJson(writer, value_.planId)
        writer.endObject()
    }


    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LatteTrainingPlanViewAction")
        append(')')
    }
}
