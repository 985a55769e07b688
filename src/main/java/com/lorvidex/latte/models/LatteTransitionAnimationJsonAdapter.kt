/*
 * Reads and writes LatteTransitionAnimation as a JSON object with the keys timingFunction and
 * duration. The curve may be absent or null. The duration must be present and non-null, or
 * fromJson throws.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LatteTransitionAnimationJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {
    val options: JsonReader.Options = JsonReader.Options.of("timingFunction", "duration")
    val timingFunctionAdapter: JsonAdapter<LatteAnimationInterpolator?> =
        moshi.adapter(
            LatteAnimationInterpolator::class.java,
            emptySet(),
            "timingFunction"
        )
    val durationAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "duration")

    /**
     * Fails with NullPointerException on a null value and with ClassCastException on anything that
     * is not a LatteTransitionAnimation, and it writes both keys on every call.
     */
    override fun toJson(writer: JsonWriter, value_: Any?) {
        val value = value_ as LatteTransitionAnimation?
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("timingFunction")
        this.timingFunctionAdapter.toJson(writer, value.timingFunction)
        writer.name("duration")
        this.durationAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Any {
        reader.beginObject()
        var timingFunction: LatteAnimationInterpolator? = null
        var duration: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> timingFunction = this.timingFunctionAdapter.fromJson(reader)
                // A duration that is present but null throws the exception built by
                // Util.unexpectedNull, which is separate from the missingProperty error thrown
                // below when the key never appears.
                1 -> duration = this.durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
            }
        }
        reader.endObject()
        return LatteTransitionAnimation(
            timingFunction,
            duration ?: throw Util.missingProperty("duration", "duration", reader)
        )
    }

    override fun toString(): String {
        // The capacity of 46 matches the result's length: 21 characters for
        // "GeneratedJsonAdapter(", 24 for "LatteTransitionAnimation" and 1 for ")".
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("LatteTransitionAnimation")
            append(')')
        }
    }
}
