/*
 * Reads and writes LatteWidgetComponentModel through Moshi as a JSON object with one widgetId key.
 * fromJson records which keys appeared in a bit mask. It then calls the plain constructor, or a
 * defaults constructor found by reflection and kept across calls. toJson writes the one field back
 * out.
 */
package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class LatteWidgetComponentModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LatteWidgetComponentModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("widgetId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "widgetId")

    @Volatile
    private var constructorRef: Constructor<LatteWidgetComponentModel>? = null

    override fun fromJson(reader: JsonReader): LatteWidgetComponentModel {
        var widgetId: String? = null
        // All bits start set, marking each parameter as still needing its default; reading its key
        // clears that bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    widgetId = nullableStringAdapter.fromJson(reader)

                    // This bit is cleared even when the value read is null, so an explicit null
                    // counts as supplied.
                    mask = mask and 0xfffffffe.toInt()
                }

                else -> Unit
            }
        }
        reader.endObject()

        // Input {} leaves mask at -1, so it takes the defaults constructor below.
        if (mask == 0xfffffffe.toInt()) {
            return LatteWidgetComponentModel(widgetId = widgetId)
        } else {
            // The constructor is looked up once and cached in the volatile field; a race between
            // threads only repeats the lookup.
            val localConstructor: Constructor<LatteWidgetComponentModel> =
                constructorRef ?: LatteWidgetComponentModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                widgetId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LatteWidgetComponentModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("widgetId")
        nullableStringAdapter.toJson(writer, value.widgetId)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LatteWidgetComponentModel").append(')')
    }
}
