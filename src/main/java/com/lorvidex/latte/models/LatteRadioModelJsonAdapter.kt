/*
 * Converts LatteRadioModel to and from a JSON object with the keys value, selected and color.
 * fromJson reads the keys in any order and skips unknown names. Each key it reads clears one bit
 * in mask0. When all three keys were read, it builds the model through the plain constructor;
 * otherwise it uses a cached reflective constructor. toJson writes all three keys back in a fixed
 * order, using the same per-field adapters.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LatteRadioModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LatteRadioModel>() {
    /**
     * The order of names here fixes the selectName results 0, 1 and 2 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "selected", "color")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "value")

    /**
     * The qualifier set makes Moshi look up an adapter for BindableValue that carries the Binding
     * qualifier with id selected; colorAdapter does the same with id color.
     */
    private val selectedAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(
            BindableValue::class.java,
            setOf(Binding(id = "selected")),
            "selected",
        )

    private val colorAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(
            BindableValue::class.java,
            setOf(Binding(id = "color")),
            "color",
        )

    /**
     * Caches the reflective constructor after the first lookup. Threads that race on it each
     * resolve the same constructor, so a later write only replaces it with an equal one.
     */
    @Volatile
    private var constructorRef: Constructor<LatteRadioModel>? = null

    override fun fromJson(reader: JsonReader): LatteRadioModel {
        var value: String? = null
        var selected: BindableValue? = null
        var color: BindableValue? = null
        // Bits stay set for properties absent from the JSON, so their defaults apply.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    selected = selectedAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    color = colorAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is ~0x7, so all three bits were cleared and every property was read. For
        // {"value":"a"}, mask0 is -2, bits 0x2 and 0x4 stay set, and the reflective path runs
        // instead.
        if (mask0 == -8) {
            return LatteRadioModel(
                value = value,
                selected = selected,
                color = color,
            )
        } else {
            val localConstructor: Constructor<LatteRadioModel> = this.constructorRef
                ?: LatteRadioModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    BindableValue::class.java,
                    BindableValue::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the constructor-marker parameter, and mask0 tells the
            // constructor which arguments to replace.
            return localConstructor.newInstance(value, selected, color, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LatteRadioModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.name("selected")
        selectedAdapter.toJson(writer, value.selected)
        writer.name("color")
        colorAdapter.toJson(writer, value.color)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LatteRadioModel)"
}
