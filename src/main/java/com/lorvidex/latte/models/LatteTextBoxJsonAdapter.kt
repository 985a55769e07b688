/*
 * Reads and writes a LatteTextBox as a JSON object whose keys match its eleven property names.
 * Nested values are handed to per-property adapters that are built once from the supplied Moshi
 * instance. fromJson collects matching keys into local variables in any order, then builds the
 * model. toJson writes every property back in a fixed order. Bindable properties get adapters
 * looked up with a Binding qualifier carrying that property's id. So whatever adapter Moshi has
 * registered for that id does the nested work.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LatteTextBoxJsonAdapter(moshi: Moshi) : JsonAdapter<LatteTextBox>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "placeholder", "filter", "type", "multiLine", "characterLimit", "placeholderColor", "font", "color", "size", "spacing")

    /**
     * Moshi looks adapters up by type plus qualifier set, so each bindable field passes its own
     * Binding id and may get a different adapter than its siblings.
     */
    private val valueAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(BindableValue::class.java, setOf(Binding(id = "value")), "value")

    /**
     * Shared by both placeholder and filter, since both are plain strings without qualifiers.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "placeholder")

    private val typeAdapter: JsonAdapter<LatteTextBoxType?> =
        moshi.adapter(LatteTextBoxType::class.java, emptySet(), "type")

    /**
     * javaObjectType requests the boxed Boolean so the adapter's type matches the nullable field.
     */
    private val multiLineAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "multiLine")

    private val characterLimitAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "characterLimit")

    private val placeholderColorAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(BindableValue::class.java, setOf(Binding(id = "placeholderColor")), "placeholderColor")

    private val fontAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(BindableValue::class.java, setOf(Binding(id = "font")), "font")

    private val colorAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(BindableValue::class.java, setOf(Binding(id = "color")), "color")

    private val sizeAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(BindableValue::class.java, setOf(Binding(id = "size")), "size")

    private val spacingAdapter: JsonAdapter<BindableValue?> =
        moshi.adapter(BindableValue::class.java, setOf(Binding(id = "spacing")), "spacing")

    /**
     * Any key that never appears stays null, and a key that appears twice keeps its last value
     * because each branch simply reassigns.
     */
    override fun fromJson(reader: JsonReader): LatteTextBox {
        reader.beginObject()

        var value: BindableValue? = null
        var placeholder: String? = null
        var filter: String? = null
        var type: LatteTextBoxType? = null
        var multiLine: Boolean? = null
        var characterLimit: Int? = null
        var placeholderColor: BindableValue? = null
        var font: BindableValue? = null
        var color: BindableValue? = null
        var size: BindableValue? = null
        var spacing: BindableValue? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a name not listed in options.
            when (reader.selectName(options)) {
                0 -> value = valueAdapter.fromJson(reader)
                1 -> placeholder = stringAdapter.fromJson(reader)
                2 -> filter = stringAdapter.fromJson(reader)
                3 -> type = typeAdapter.fromJson(reader)
                4 -> multiLine = multiLineAdapter.fromJson(reader)
                5 -> characterLimit = characterLimitAdapter.fromJson(reader)
                6 -> placeholderColor = placeholderColorAdapter.fromJson(reader)
                7 -> font = fontAdapter.fromJson(reader)
                8 -> color = colorAdapter.fromJson(reader)
                9 -> size = sizeAdapter.fromJson(reader)
                10 -> spacing = spacingAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All properties are nullable, so no missing-field check is needed before construction.
        return LatteTextBox(
            value = value,
            placeholder = placeholder,
            filter = filter,
            type = type,
            multiLine = multiLine,
            characterLimit = characterLimit,
            placeholderColor = placeholderColor,
            font = font,
            color = color,
            size = size,
            spacing = spacing
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatteTextBox?) {
        // A null model is rejected here instead of being written as JSON null, so callers needing
        // that must wrap the adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is always emitted in declaration order, even when its value is null; how nulls
        // appear is left to each adapter and the writer.
        writer.beginObject()
        writer.name("value"); valueAdapter.toJson(writer, value_.value)
        writer.name("placeholder"); stringAdapter.toJson(writer, value_.placeholder)
        writer.name("filter"); stringAdapter.toJson(writer, value_.filter)
        writer.name("type"); typeAdapter.toJson(writer, value_.type)
        writer.name("multiLine"); multiLineAdapter.toJson(writer, value_.multiLine)
        writer.name("characterLimit"); characterLimitAdapter.toJson(writer, value_.characterLimit)
        writer.name("placeholderColor"); placeholderColorAdapter.toJson(writer, value_.placeholderColor)
        writer.name("font"); fontAdapter.toJson(writer, value_.font)
        writer.name("color"); colorAdapter.toJson(writer, value_.color)
        writer.name("size"); sizeAdapter.toJson(writer, value_.size)
        writer.name("spacing"); spacingAdapter.toJson(writer, value_.spacing)
        writer.endObject()
    }

    /**
     * The capacity of 34 equals the length of the appended text: 20 + 1 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(LatteTextBox)")
    }
}
