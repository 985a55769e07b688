/*
 * Reads and writes `LatteLoadingIndicatorModel` as a JSON object with "style" and "tint" keys,
 * using Moshi adapters for each field. `fromJson` tracks in a bit mask whether "tint" appeared. It
 * then either calls the normal constructor or, through a cached reflective constructor, the
 * defaults-aware constructor so the declared default for tint applies.
 */
package com.dradatro.android.latte.uicomponents

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LatteLoadingIndicatorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteLoadingIndicatorModel>() {
    /**
     * The order here defines the indices returned by `selectName`: 0 for "style" and 1 for "tint".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "style",
        "tint"
    )

    private val styleAdapter: JsonAdapter<LatteLoadingIndicatorStyle> =
        moshi.adapter(LatteLoadingIndicatorStyle::class.java, emptySet(), "style")

    /**
     * The `Binding` qualifier with id "tint" selects the same qualified adapter that the model's
     * annotation declares.
     */
    private val tintAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(
            BindableValue::class.java, setOf(
                Binding(id = "tint")
            ), "tint"
        )

    /**
     * Cached after the first reflective lookup so later parses skip `getDeclaredConstructor`.
     */
    @Volatile
    private var constructorRef: Constructor<LatteLoadingIndicatorModel>? = null

    override fun fromJson(reader: JsonReader): LatteLoadingIndicatorModel {
        var style: LatteLoadingIndicatorStyle? = null
        var tint: BindableValue? = null

        // All bits start set, meaning every defaultable parameter is still missing; bit 1 (value
        // 2) stands for tint.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, its last value wins. Unknown keys return -1, and both their name
            // and value are skipped.
            when (reader.selectName(options)) {
                0 -> style = styleAdapter.fromJson(reader)
                1 -> {
                    tint = tintAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If "tint" was read, the mask is -3 and the plain constructor runs. Input like
        // {"style":"line"} leaves the mask at -1, so the defaults constructor gets mask -1 and
        // uses tint's default of null.
        return when {
            // tint was read, so no default has to be applied
            mask0 == 0xfffffffd.toInt() -> LatteLoadingIndicatorModel(
                style = style,
                tint = tint
            )
            else -> (constructorRef ?: LatteLoadingIndicatorModel::class.java.getDeclaredConstructor(
                LatteLoadingIndicatorStyle::class.java,
                BindableValue::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }).newInstance(
                style,
                tint,
                mask0,
                null
            )
        }
    }

    /**
     * A null model throws; both keys are always written, even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: LatteLoadingIndicatorModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("style")
        styleAdapter.toJson(writer, value.style)
        writer.name("tint")
        tintAdapter.toJson(writer, value.tint)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 48) {
        append("GeneratedJsonAdapter(")
            .append("LatteLoadingIndicatorModel")
            .append(')')
    }
}
