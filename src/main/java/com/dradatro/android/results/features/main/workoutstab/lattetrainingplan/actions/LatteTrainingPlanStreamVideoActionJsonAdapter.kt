/*
 * Converts a LatteTrainingPlanStreamVideoAction to and from a JSON object whose only recognised
 * key is stream_url, using Moshi's streaming reader and writer. fromJson walks the object's keys
 * and passes the stream_url value to a String adapter taken from the Moshi instance. It builds the
 * action only after the object is closed, so the check for a missing key runs once every key has
 * been seen.
 */
package com.dradatro.android.results.features.main.workoutstab.lattetrainingplan.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LatteTrainingPlanStreamVideoActionJsonAdapter(moshi: Moshi) : JsonAdapter<LatteTrainingPlanStreamVideoAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stream_url")

    private val streamUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "streamUrl")


    public override fun fromJson(reader: JsonReader): LatteTrainingPlanStreamVideoAction {
        var streamUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Any other key is skipped together with its value, so extra fields in the
                    // payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for stream_url throws here instead of leaving streamUrl null,
                    // and if the key appears twice, the last value wins.
                    streamUrl = this.streamUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamUrl", "stream_url", reader)
                }
            }
        }
        reader.endObject()
        // A stream_url key that never appeared throws here, after endObject has already consumed
        // the whole object.
        return LatteTrainingPlanStreamVideoAction(
                streamUrl = streamUrl ?: throw Util.missingProperty("streamUrl", "stream_url", reader)
        )
    }


    public override fun toJson(writer: JsonWriter, value_: LatteTrainingPlanStreamVideoAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stream_url")
        this.streamUrlAdapter.toJson(writer, value_.streamUrl)
        writer.endObject()
    }


    public override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("LatteTrainingPlanStreamVideoAction")
        append(')')
    }
}
