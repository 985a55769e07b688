/*
 * Converts LatteAlignAnimatorModel to and from a JSON object holding a single scrollKeyFrames key.
 * The model has no defaulted parameter, so fromJson needs no bit mask and no reflective
 * constructor. It reads the key through the nested adapter, skips unknown keys and calls the
 * constructor directly.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LatteAlignAnimatorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteAlignAnimatorModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "scrollKeyFrames"
    )

    private val scrollKeyFramesAdapter: JsonAdapter<LatteScrollKeyFramesModel> = moshi.adapter(
        LatteScrollKeyFramesModel::class.java,
        emptySet(),
        "scrollKeyFrames"
    )


    override fun fromJson(reader: JsonReader): LatteAlignAnimatorModel? {
        var scrollKeyFrames: LatteScrollKeyFramesModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    scrollKeyFrames = scrollKeyFramesAdapter.fromJson(reader)
                    // An explicit JSON null fails here; a missing key is caught only after the
                    // object is closed.
                    if (scrollKeyFrames == null) {
                        throw Util.unexpectedNull(
                            "scrollKeyFrames",
                            "scrollKeyFrames",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()

        // This is the missing-key check; a repeated key simply keeps its last value.
        if (scrollKeyFrames == null) {
            throw Util.missingProperty(
                "scrollKeyFrames",
                "scrollKeyFrames",
                reader
            )
        }

        return LatteAlignAnimatorModel(
            scrollKeyFrames = scrollKeyFrames
        )
    }

    /**
     * Writes exactly one key; a null value_ throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: LatteAlignAnimatorModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("scrollKeyFrames")
        scrollKeyFramesAdapter.toJson(writer, value_.scrollKeyFrames)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is 21 prefix characters, plus 23 for the class name, plus 1 for the parenthesis.
        val sb: StringBuilder = StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("LatteAlignAnimatorModel").append(')')
        return sb.toString()
    }
}
