/*
 * Converts LatteTrainingPlanViewContentAction to and from a JSON object with the keys "content_id"
 * and "plan_key", where plan_key carries planId. fromJson accepts the keys in any order and skips
 * unknown ones. It throws on an explicit null and on a key missing at the end. toJson always
 * writes both keys in a fixed order. A single nullable String adapter serves both fields.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LatteTrainingPlanViewContentActionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LatteTrainingPlanViewContentAction>() {
    /**
     * The position in this list is what selectName returns: 0 for content_id, 1 for plan_key, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content_id", "plan_key")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "contentId")

    override fun fromJson(reader: JsonReader): LatteTrainingPlanViewContentAction {
        // These locals stay null until their key is read, so a null after the loop means the key
        // never appeared.
        var _contentId: String? = null
        var _planId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value are skipped so the reader lands on the next key.
                    // For example, in {"x":1,"plan_key":"p"} the x entry is dropped and plan_key
                    // is still read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once here rather than being reported later as a
                // missing property. If the key is repeated, the last value wins.
                0 -> _contentId = stringAdapter.fromJson(reader).also {
                    it ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "contentId",
                        "content_id",
                        reader
                    )
                }
                1 -> _planId = stringAdapter.fromJson(reader).also {
                    it ?: throw com.squareup.moshi.internal.Util.unexpectedNull("planId", "plan_key", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"content_id":"c1"} leaves _planId null, so missingProperty is thrown for
        // planId/plan_key.
        return LatteTrainingPlanViewContentAction(
            contentId = _contentId
                ?: throw com.squareup.moshi.internal.Util.missingProperty("contentId", "content_id", reader),
            planId = _planId
                ?: throw com.squareup.moshi.internal.Util.missingProperty("planId", "plan_key", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: LatteTrainingPlanViewContentAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, content_id first and then plan_key.
        writer.name("content_id")
        stringAdapter.toJson(writer, value.contentId)
        writer.name("plan_key")
        stringAdapter.toJson(writer, value.planId)
        writer.endObject()
    }

    override fun toString(): String {
        // The result is "GeneratedJsonAdapter(LatteTrainingPlanViewContentAction)"; 56 is only the
        // builder's starting capacity.
        return StringBuilder(56).apply {
            append("GeneratedJsonAdapter(").append("LatteTrainingPlanViewContentAction")
            append(')')
        }.toString()
    }
}
