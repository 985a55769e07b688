/*
 * Reads and writes `LatteQrModel` as a JSON object with one "data" key, passing the value through
 * the `Binding`-qualified adapter. Since `data` has no default, no mask or reflective constructor
 * is needed.
 */
package com.dradatro.android.latte.uicomponents

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LatteQrModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteQrModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
    )

    private val dataAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(
            BindableValue::class.java, setOf(
                Binding(id = "data")
            ), "data"
        )

    override fun fromJson(reader: JsonReader): LatteQrModel {
        var data: BindableValue? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "data"; unknown keys are skipped whole, and a repeated "data" keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object without "data" still parses, giving a model whose data is null.
        return LatteQrModel(
            data = data
        )
    }

    /**
     * A null model throws instead of writing JSON null; "data" is always written, even when its
     * value is null.
     */
    override fun toJson(writer: JsonWriter, value: LatteQrModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 34) {
        append("GeneratedJsonAdapter(")
            .append("LatteQrModel")
            .append(')')
    }
}
