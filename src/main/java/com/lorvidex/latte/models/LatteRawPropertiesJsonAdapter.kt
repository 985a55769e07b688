package com.lorvidex.latte.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads and writes LatteRawProperties under the JSON key of each property. Every property is
 * nullable with a null default, so an absent key and a JSON null both give null.
 */
class LatteRawPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<LatteRawProperties>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "alignContent", "alignItems", "alignSelf", "aspectRatio", "direction", "display", "flex",
        "flexBasis", "flexDirection", "flexGrow", "flexShrink", "height", "justifyContent",
        "marginBottom", "marginEnd", "marginLeft", "marginRight", "marginStart", "marginTop",
        "maxHeight", "maxWidth", "minHeight", "minWidth", "overflow", "paddingBottom",
        "paddingEnd", "paddingLeft", "paddingRight", "paddingStart", "paddingTop",
        "positionBottom", "positionEnd", "positionLeft", "positionRight", "positionStart",
        "positionTop", "positionType", "width", "flexWrap", "colSpan", "backgroundColor",
        "borderColor", "borderBottomWidth", "borderLeftWidth", "borderRightWidth",
        "borderTopWidth", "borderRadius", "nativePressEffect", "alpha", "pinTo"
    )

    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "borderColor")

    private val nullablePinPositionAdapter: JsonAdapter<PinPosition?> = moshi.adapter(PinPosition::class.java, emptySet(), "pinTo")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "alignContent")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LatteRawProperties").append(')')
    }

    override fun fromJson(reader: JsonReader): LatteRawProperties {
        var alignContent: String? = null
        var alignItems: String? = null
        var alignSelf: String? = null
        var aspectRatio: String? = null
        var direction: String? = null
        var display: String? = null
        var flex: String? = null
        var flexBasis: String? = null
        var flexDirection: String? = null
        var flexGrow: String? = null
        var flexShrink: String? = null
        var height: String? = null
        var justifyContent: String? = null
        var marginBottom: String? = null
        var marginEnd: String? = null
        var marginLeft: String? = null
        var marginRight: String? = null
        var marginStart: String? = null
        var marginTop: String? = null
        var maxHeight: String? = null
        var maxWidth: String? = null
        var minHeight: String? = null
        var minWidth: String? = null
        var overflow: String? = null
        var paddingBottom: String? = null
        var paddingEnd: String? = null
        var paddingLeft: String? = null
        var paddingRight: String? = null
        var paddingStart: String? = null
        var paddingTop: String? = null
        var positionBottom: String? = null
        var positionEnd: String? = null
        var positionLeft: String? = null
        var positionRight: String? = null
        var positionStart: String? = null
        var positionTop: String? = null
        var positionType: String? = null
        var width: String? = null
        var flexWrap: String? = null
        var colSpan: String? = null
        var backgroundColor: String? = null
        var borderColor: Any? = null
        var borderBottomWidth: Any? = null
        var borderLeftWidth: Any? = null
        var borderRightWidth: Any? = null
        var borderTopWidth: Any? = null
        var borderRadius: String? = null
        var nativePressEffect: String? = null
        var alpha: String? = null
        var pinTo: PinPosition? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> alignContent = nullableStringAdapter.fromJson(reader)
                1 -> alignItems = nullableStringAdapter.fromJson(reader)
                2 -> alignSelf = nullableStringAdapter.fromJson(reader)
                3 -> aspectRatio = nullableStringAdapter.fromJson(reader)
                4 -> direction = nullableStringAdapter.fromJson(reader)
                5 -> display = nullableStringAdapter.fromJson(reader)
                6 -> flex = nullableStringAdapter.fromJson(reader)
                7 -> flexBasis = nullableStringAdapter.fromJson(reader)
                8 -> flexDirection = nullableStringAdapter.fromJson(reader)
                9 -> flexGrow = nullableStringAdapter.fromJson(reader)
                10 -> flexShrink = nullableStringAdapter.fromJson(reader)
                11 -> height = nullableStringAdapter.fromJson(reader)
                12 -> justifyContent = nullableStringAdapter.fromJson(reader)
                13 -> marginBottom = nullableStringAdapter.fromJson(reader)
                14 -> marginEnd = nullableStringAdapter.fromJson(reader)
                15 -> marginLeft = nullableStringAdapter.fromJson(reader)
                16 -> marginRight = nullableStringAdapter.fromJson(reader)
                17 -> marginStart = nullableStringAdapter.fromJson(reader)
                18 -> marginTop = nullableStringAdapter.fromJson(reader)
                19 -> maxHeight = nullableStringAdapter.fromJson(reader)
                20 -> maxWidth = nullableStringAdapter.fromJson(reader)
                21 -> minHeight = nullableStringAdapter.fromJson(reader)
                22 -> minWidth = nullableStringAdapter.fromJson(reader)
                23 -> overflow = nullableStringAdapter.fromJson(reader)
                24 -> paddingBottom = nullableStringAdapter.fromJson(reader)
                25 -> paddingEnd = nullableStringAdapter.fromJson(reader)
                26 -> paddingLeft = nullableStringAdapter.fromJson(reader)
                27 -> paddingRight = nullableStringAdapter.fromJson(reader)
                28 -> paddingStart = nullableStringAdapter.fromJson(reader)
                29 -> paddingTop = nullableStringAdapter.fromJson(reader)
                30 -> positionBottom = nullableStringAdapter.fromJson(reader)
                31 -> positionEnd = nullableStringAdapter.fromJson(reader)
                32 -> positionLeft = nullableStringAdapter.fromJson(reader)
                33 -> positionRight = nullableStringAdapter.fromJson(reader)
                34 -> positionStart = nullableStringAdapter.fromJson(reader)
                35 -> positionTop = nullableStringAdapter.fromJson(reader)
                36 -> positionType = nullableStringAdapter.fromJson(reader)
                37 -> width = nullableStringAdapter.fromJson(reader)
                38 -> flexWrap = nullableStringAdapter.fromJson(reader)
                39 -> colSpan = nullableStringAdapter.fromJson(reader)
                40 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                41 -> borderColor = nullableAnyAdapter.fromJson(reader)
                42 -> borderBottomWidth = nullableAnyAdapter.fromJson(reader)
                43 -> borderLeftWidth = nullableAnyAdapter.fromJson(reader)
                44 -> borderRightWidth = nullableAnyAdapter.fromJson(reader)
                45 -> borderTopWidth = nullableAnyAdapter.fromJson(reader)
                46 -> borderRadius = nullableStringAdapter.fromJson(reader)
                47 -> nativePressEffect = nullableStringAdapter.fromJson(reader)
                48 -> alpha = nullableStringAdapter.fromJson(reader)
                49 -> pinTo = nullablePinPositionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaults are all null, so passing the locals gives the same instance as leaving the
        // absent ones to their defaults.
        return LatteRawProperties(
            alignContent = alignContent,
            alignItems = alignItems,
            alignSelf = alignSelf,
            aspectRatio = aspectRatio,
            direction = direction,
            display = display,
            flex = flex,
            flexBasis = flexBasis,
            flexDirection = flexDirection,
            flexGrow = flexGrow,
            flexShrink = flexShrink,
            height = height,
            justifyContent = justifyContent,
            marginBottom = marginBottom,
            marginEnd = marginEnd,
            marginLeft = marginLeft,
            marginRight = marginRight,
            marginStart = marginStart,
            marginTop = marginTop,
            maxHeight = maxHeight,
            maxWidth = maxWidth,
            minHeight = minHeight,
            minWidth = minWidth,
            overflow = overflow,
            paddingBottom = paddingBottom,
            paddingEnd = paddingEnd,
            paddingLeft = paddingLeft,
            paddingRight = paddingRight,
            paddingStart = paddingStart,
            paddingTop = paddingTop,
            positionBottom = positionBottom,
            positionEnd = positionEnd,
            positionLeft = positionLeft,
            positionRight = positionRight,
            positionStart = positionStart,
            positionTop = positionTop,
            positionType = positionType,
            width = width,
            flexWrap = flexWrap,
            colSpan = colSpan,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            borderBottomWidth = borderBottomWidth,
            borderLeftWidth = borderLeftWidth,
            borderRightWidth = borderRightWidth,
            borderTopWidth = borderTopWidth,
            borderRadius = borderRadius,
            nativePressEffect = nativePressEffect,
            alpha = alpha,
            pinTo = pinTo
        )
    }

    override fun toJson(writer: JsonWriter, value_: LatteRawProperties?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alignContent")
        nullableStringAdapter.toJson(writer, value_.alignContent)
        writer.name("alignItems")
        nullableStringAdapter.toJson(writer, value_.alignItems)
        writer.name("alignSelf")
        nullableStringAdapter.toJson(writer, value_.alignSelf)
        writer.name("aspectRatio")
        nullableStringAdapter.toJson(writer, value_.aspectRatio)
        writer.name("direction")
        nullableStringAdapter.toJson(writer, value_.direction)
        writer.name("display")
        nullableStringAdapter.toJson(writer, value_.display)
        writer.name("flex")
        nullableStringAdapter.toJson(writer, value_.flex)
        writer.name("flexBasis")
        nullableStringAdapter.toJson(writer, value_.flexBasis)
        writer.name("flexDirection")
        nullableStringAdapter.toJson(writer, value_.flexDirection)
        writer.name("flexGrow")
        nullableStringAdapter.toJson(writer, value_.flexGrow)
        writer.name("flexShrink")
        nullableStringAdapter.toJson(writer, value_.flexShrink)
        writer.name("height")
        nullableStringAdapter.toJson(writer, value_.height)
        writer.name("justifyContent")
        nullableStringAdapter.toJson(writer, value_.justifyContent)
        writer.name("marginBottom")
        nullableStringAdapter.toJson(writer, value_.marginBottom)
        writer.name("marginEnd")
        nullableStringAdapter.toJson(writer, value_.marginEnd)
        writer.name("marginLeft")
        nullableStringAdapter.toJson(writer, value_.marginLeft)
        writer.name("marginRight")
        nullableStringAdapter.toJson(writer, value_.marginRight)
        writer.name("marginStart")
        nullableStringAdapter.toJson(writer, value_.marginStart)
        writer.name("marginTop")
        nullableStringAdapter.toJson(writer, value_.marginTop)
        writer.name("maxHeight")
        nullableStringAdapter.toJson(writer, value_.maxHeight)
        writer.name("maxWidth")
        nullableStringAdapter.toJson(writer, value_.maxWidth)
        writer.name("minHeight")
        nullableStringAdapter.toJson(writer, value_.minHeight)
        writer.name("minWidth")
        nullableStringAdapter.toJson(writer, value_.minWidth)
        writer.name("overflow")
        nullableStringAdapter.toJson(writer, value_.overflow)
        writer.name("paddingBottom")
        nullableStringAdapter.toJson(writer, value_.paddingBottom)
        writer.name("paddingEnd")
        nullableStringAdapter.toJson(writer, value_.paddingEnd)
        writer.name("paddingLeft")
        nullableStringAdapter.toJson(writer, value_.paddingLeft)
        writer.name("paddingRight")
        nullableStringAdapter.toJson(writer, value_.paddingRight)
        writer.name("paddingStart")
        nullableStringAdapter.toJson(writer, value_.paddingStart)
        writer.name("paddingTop")
        nullableStringAdapter.toJson(writer, value_.paddingTop)
        writer.name("positionBottom")
        nullableStringAdapter.toJson(writer, value_.positionBottom)
        writer.name("positionEnd")
        nullableStringAdapter.toJson(writer, value_.positionEnd)
        writer.name("positionLeft")
        nullableStringAdapter.toJson(writer, value_.positionLeft)
        writer.name("positionRight")
        nullableStringAdapter.toJson(writer, value_.positionRight)
        writer.name("positionStart")
        nullableStringAdapter.toJson(writer, value_.positionStart)
        writer.name("positionTop")
        nullableStringAdapter.toJson(writer, value_.positionTop)
        writer.name("positionType")
        nullableStringAdapter.toJson(writer, value_.positionType)
        writer.name("width")
        nullableStringAdapter.toJson(writer, value_.width)
        writer.name("flexWrap")
        nullableStringAdapter.toJson(writer, value_.flexWrap)
        writer.name("colSpan")
        nullableStringAdapter.toJson(writer, value_.colSpan)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value_.backgroundColor)
        writer.name("borderColor")
        nullableAnyAdapter.toJson(writer, value_.borderColor)
        writer.name("borderBottomWidth")
        nullableAnyAdapter.toJson(writer, value_.borderBottomWidth)
        writer.name("borderLeftWidth")
        nullableAnyAdapter.toJson(writer, value_.borderLeftWidth)
        writer.name("borderRightWidth")
        nullableAnyAdapter.toJson(writer, value_.borderRightWidth)
        writer.name("borderTopWidth")
        nullableAnyAdapter.toJson(writer, value_.borderTopWidth)
        writer.name("borderRadius")
        nullableStringAdapter.toJson(writer, value_.borderRadius)
        writer.name("nativePressEffect")
        nullableStringAdapter.toJson(writer, value_.nativePressEffect)
        writer.name("alpha")
        nullableStringAdapter.toJson(writer, value_.alpha)
        writer.name("pinTo")
        nullablePinPositionAdapter.toJson(writer, value_.pinTo)
        writer.endObject()
    }
}
