/*
 * Converts LatteText values to and from a JSON object with eighteen fixed keys, each handled by a
 * delegate adapter that Moshi resolves once, when this adapter is constructed. toJson writes every
 * key in one set order. fromJson accepts the keys in any order through the options table and
 * leaves any absent key as null before it builds the LatteText. Because the adapter is typed on
 * Any, callers pass a LatteText to toJson and cast what fromJson returns.
 */
package com.lorvidex.latte.models

import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.bindings.Binding
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LatteTextJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {
    /**
     * A position in this list is the index that selectName returns, so the list must stay in step
     * with the branches in fromJson; for example "lineThrough" is index 7 and lands in
     * strikeThrough.
     */
    val options: JsonReader.Options = JsonReader.Options.of("text", "color", "size", "font", "spacing", "align", "lineHeight", "lineThrough", "underline", "transform", "maxLines", "minLines", "rotation", "hideIfEmpty", "shadowColor", "shadowRadius", "shadowOffsetX", "shadowOffsetY")
    /**
     * Each BindableValue delegate is requested with a Binding qualifier that carries its own key,
     * so Moshi can supply a different adapter per key although all of them share the BindableValue
     * type.
     */
    val textAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("text")), "text")
    val colorAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("color")), "color")
    val sizeAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("size")), "size")
    val fontAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("font")), "font")
    val spacingAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("spacing")), "spacing")
    val alignAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("align")), "align")
    val lineHeightAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("lineHeight")), "lineHeight")
    /**
     * The boxed Boolean type is requested to match the nullable fields it fills, and this single
     * instance serves lineThrough, underline and hideIfEmpty.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "strikeThrough")
    val transformAdapter: JsonAdapter<TextTransformationMethod> =
        moshi.adapter(TextTransformationMethod::class.java, emptySet(), "transform")
    val maxLinesAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("maxLines")), "maxLines")
    val minLinesAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("minLines")), "minLines")
    val rotationAdapter: JsonAdapter<TextRotation> =
        moshi.adapter(TextRotation::class.java, emptySet(), "rotation")
    val shadowColorAdapter: JsonAdapter<BindableValue> =
        moshi.adapter(BindableValue::class.java, setOf(Binding("shadowColor")), "shadowColor")
    /**
     * The boxed Float delegate is shared by shadowRadius, shadowOffsetX and shadowOffsetY.
     */
    val shadowRadiusAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "shadowRadius")

    /**
     * Any value that is not a LatteText fails at the cast with ClassCastException, and a null
     * value throws instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Any?) {
        val value = value_ as LatteText?
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All eighteen keys are written on each call, in the same order as the options table, and
        // each delegate decides how its field's value, null included, is written.
        writer.beginObject()
        writer.name("text")
        this.textAdapter.toJson(writer, value.text)
        writer.name("color")
        this.colorAdapter.toJson(writer, value.color)
        writer.name("size")
        this.sizeAdapter.toJson(writer, value.size)
        writer.name("font")
        this.fontAdapter.toJson(writer, value.font)
        writer.name("spacing")
        this.spacingAdapter.toJson(writer, value.spacing)
        writer.name("align")
        this.alignAdapter.toJson(writer, value.align)
        writer.name("lineHeight")
        this.lineHeightAdapter.toJson(writer, value.lineHeight)
        // The strikeThrough property goes out under the key "lineThrough", which is the key
        // fromJson maps back to strikeThrough.
        writer.name("lineThrough")
        this.booleanAdapter.toJson(writer, value.strikeThrough)
        writer.name("underline")
        this.booleanAdapter.toJson(writer, value.underline)
        writer.name("transform")
        this.transformAdapter.toJson(writer, value.transform)
        writer.name("maxLines")
        this.maxLinesAdapter.toJson(writer, value.maxLines)
        writer.name("minLines")
        this.minLinesAdapter.toJson(writer, value.minLines)
        writer.name("rotation")
        this.rotationAdapter.toJson(writer, value.rotation)
        writer.name("hideIfEmpty")
        this.booleanAdapter.toJson(writer, value.hideIfEmpty)
        writer.name("shadowColor")
        this.shadowColorAdapter.toJson(writer, value.shadowColor)
        writer.name("shadowRadius")
        this.shadowRadiusAdapter.toJson(writer, value.shadowRadius)
        writer.name("shadowOffsetX")
        this.shadowRadiusAdapter.toJson(writer, value.shadowOffsetX)
        writer.name("shadowOffsetY")
        this.shadowRadiusAdapter.toJson(writer, value.shadowOffsetY)
        writer.endObject()
    }

    /**
     * Every field starts as null and is overwritten only when its key appears, so a missing key
     * yields a null argument and a repeated key keeps its last value. No key is required, so an
     * empty object builds a LatteText whose arguments are all null.
     */
    override fun fromJson(reader: JsonReader): Any {
        reader.beginObject()
        var text: BindableValue? = null
        var color: BindableValue? = null
        var size: BindableValue? = null
        var font: BindableValue? = null
        var spacing: BindableValue? = null
        var align: BindableValue? = null
        var lineHeight: BindableValue? = null
        var strikeThrough: Boolean? = null
        var underline: Boolean? = null
        var transform: TextTransformationMethod? = null
        var maxLines: BindableValue? = null
        var minLines: BindableValue? = null
        var rotation: TextRotation? = null
        var hideIfEmpty: Boolean? = null
        var shadowColor: BindableValue? = null
        var shadowRadius: Float? = null
        var shadowOffsetX: Float? = null
        var shadowOffsetY: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> text = this.textAdapter.fromJson(reader)
                1 -> color = this.colorAdapter.fromJson(reader)
                2 -> size = this.sizeAdapter.fromJson(reader)
                3 -> font = this.fontAdapter.fromJson(reader)
                4 -> spacing = this.spacingAdapter.fromJson(reader)
                5 -> align = this.alignAdapter.fromJson(reader)
                6 -> lineHeight = this.lineHeightAdapter.fromJson(reader)
                7 -> strikeThrough = this.booleanAdapter.fromJson(reader)
                8 -> underline = this.booleanAdapter.fromJson(reader)
                9 -> transform = this.transformAdapter.fromJson(reader)
                10 -> maxLines = this.maxLinesAdapter.fromJson(reader)
                11 -> minLines = this.minLinesAdapter.fromJson(reader)
                12 -> rotation = this.rotationAdapter.fromJson(reader)
                13 -> hideIfEmpty = this.booleanAdapter.fromJson(reader)
                14 -> shadowColor = this.shadowColorAdapter.fromJson(reader)
                15 -> shadowRadius = this.shadowRadiusAdapter.fromJson(reader)
                16 -> shadowOffsetX = this.shadowRadiusAdapter.fromJson(reader)
                17 -> shadowOffsetY = this.shadowRadiusAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // The arguments are positional, so their order must follow the LatteText constructor's
        // parameter order.
        return LatteText(
            text,
            color,
            size,
            font,
            spacing,
            align,
            lineHeight,
            strikeThrough,
            underline,
            transform,
            maxLines,
            minLines,
            rotation,
            hideIfEmpty,
            shadowColor,
            shadowRadius,
            shadowOffsetX,
            shadowOffsetY,
        )
    }

    /**
     * The capacity of 31 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 9 for "LatteText" and 1 for ")".
     */
    override fun toString(): String {
        return buildString(31) {
            append("GeneratedJsonAdapter(")
            append("LatteText")
            append(')')
        }
    }
}
