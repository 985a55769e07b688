/*
 * Reads and writes LatteTrainingPlanShowFeedbackAction as a JSON object with the single key
 * "plan_key", handing the string value to Moshi's String adapter.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatteTrainingPlanShowFeedbackActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LatteTrainingPlanShowFeedbackAction>() {

    /**
     * Index 0 of these options is plan_key; selectName returns -1 for any other name.
     */
    private val options = JsonReader.Options.of("plan_key")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "planId")

    override fun toString() = "GeneratedJsonAdapter(" + "LatteTrainingPlanShowFeedbackAction" + ")"

    /**
     * Example: {"plan_key":"p1","x":2} yields planId "p1" and skips "x"; if the key repeats, the
     * last value wins.
     */
    override fun fromJson(reader: JsonReader): LatteTrainingPlanShowFeedbackAction {
        reader.beginObject()
        var planId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key throws after the loop.
                0 -> planId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("planId", "plan_key", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (planId == null) throw Util.missingProperty("planId", "plan_key", reader)
        return LatteTrainingPlanShowFeedbackAction(planId)
    }

    /**
     * Writes only plan_key, so the output reads back through fromJson to an equal action.
     */
    override fun toJson(writer: JsonWriter, value_: LatteTrainingPlanShowFeedbackAction?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("plan_key")
        stringAdapter.toJson(writer, value_.planId)
        writer.endObject()
    }
}
