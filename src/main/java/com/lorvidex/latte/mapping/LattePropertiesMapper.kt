/*
 * Turns layout properties from three sources into a LattePropertiesModel of Yoga flexbox settings.
 * The sources are reactive Compose bindings, an item's static in-model bindings, and raw JSON
 * decoded by Moshi. createPropertiesState and mapFromItem look up each property's binding and feed
 * the value through the shared parse helpers. mapFrom reads the raw fields directly, using the
 * same helpers for enums and dimensions. The enum helpers match text case-insensitively and fall
 * back to a fixed default for unknown text, while pin position and dimension parsing return null
 * instead; toJson refuses the reverse direction.
 */
package com.lorvidex.latte.mapping

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import com.lorvidex.latte.extensions.getStaticValue
import com.lorvidex.latte.json.ColorJsonAdapter
import com.lorvidex.latte.models.LatteBindableProperties
import com.lorvidex.latte.models.LatteItemModel
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.LatteRawProperties
import com.lorvidex.latte.models.PinPosition
import com.lorvidex.latte.models.bindings.BindableValue
import com.lorvidex.latte.models.properties.FlexLayoutBorder
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.lorvidex.latte.util.TypeInterpreters
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaDirection
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaOverflow
import com.facebook.yoga.YogaPositionType
import com.facebook.yoga.YogaValue
import com.facebook.yoga.YogaWrap
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Holds no fields, so each function's result depends only on its arguments. The FromJson and
 * ToJson methods let Moshi use this object as an adapter between LatteRawProperties and
 * LattePropertiesModel.
 */
internal object LattePropertiesMapper {
    /**
     * Builds a State whose model is recomputed from the current binding values. Each property in
     * properties is a BindableValue used directly as the key into bindings, so the map must be
     * keyed by BindableValues equal to the ones properties holds. A property left null, a key
     * missing from bindings, or a bound value of null all leave that model field null.
     * positionType is the exception and is never null.
     */
    @JvmStatic
    fun createPropertiesState(
        properties: LatteBindableProperties,
        bindings: Map<BindableValue, State<Any?>>
    ): State<LattePropertiesModel> {
        // derivedStateOf records every State.value read inside this block, so a change to any
        // binding the item actually uses triggers a rebuild, while unrelated bindings do not.
        // Reading the values outside the block would fix the model at its first values.
        return derivedStateOf {
            // Margin, padding and position each gather their six sides into a FlexLayoutSides.
            // Border widths go through asNumber to plain floats, while borderRadius goes through
            // parseValue to a YogaValue. Colors are first read as strings and then converted by
            // ColorJsonAdapter.fromJson. positionType becomes RELATIVE when it is unset or has no
            // bound value.
            LattePropertiesModel(
                alignContent = properties.alignContent?.let { bindings[it] }?.value?.let { parseAlign(it) },
                alignItems = properties.alignItems?.let { bindings[it] }?.value?.let { parseAlign(it) },
                alignSelf = properties.alignSelf?.let { bindings[it] }?.value?.let { parseAlign(it) },
                aspectRatio = properties.aspectRatio?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                display = properties.display?.let { bindings[it] }?.value?.let { parseDisplay(it) },
                flex = properties.flex?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                flexBasis = properties.flexBasis?.let { bindings[it] }?.value?.let { parseValue(it) },
                flexDirection = properties.flexDirection?.let { bindings[it] }?.value?.let { parseFlexDirection(it) },
                flexGrow = properties.flexGrow?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                flexShrink = properties.flexShrink?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                height = properties.height?.let { bindings[it] }?.value?.let { parseValue(it) },
                justifyContent = properties.justifyContent?.let { bindings[it] }?.value?.let { parseJustify(it) },
                maxHeight = properties.maxHeight?.let { bindings[it] }?.value?.let { parseValue(it) },
                maxWidth = properties.maxWidth?.let { bindings[it] }?.value?.let { parseValue(it) },
                minHeight = properties.minHeight?.let { bindings[it] }?.value?.let { parseValue(it) },
                minWidth = properties.minWidth?.let { bindings[it] }?.value?.let { parseValue(it) },
                width = properties.width?.let { bindings[it] }?.value?.let { parseValue(it) },
                flexWrap = properties.flexWrap?.let { bindings[it] }?.value?.let { parseWrap(it) },
                positionType = properties.positionType?.let { bindings[it] }?.value?.let { parsePositionType(it) ?: YogaPositionType.RELATIVE } ?: YogaPositionType.RELATIVE,
                backgroundColor = properties.backgroundColor?.let { bindings[it] }?.value?.let { TypeInterpreters.asString(it) }?.let { ColorJsonAdapter.fromJson(it) },
                direction = properties.direction?.let { bindings[it] }?.value?.let { parseDirection(it) },
                overflow = properties.overflow?.let { bindings[it] }?.value?.let { parseOverflow(it) },
                colSpan = properties.colSpan?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toInt() },
                nativePressEffect = properties.nativePressEffect?.let { bindings[it] }?.value?.let { TypeInterpreters.asBoolean(it) },
                alpha = properties.alpha?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                margin = FlexLayoutSides(
                    left = properties.marginLeft?.let { bindings[it] }?.value?.let { parseValue(it) },
                    right = properties.marginRight?.let { bindings[it] }?.value?.let { parseValue(it) },
                    start = properties.marginStart?.let { bindings[it] }?.value?.let { parseValue(it) },
                    end = properties.marginEnd?.let { bindings[it] }?.value?.let { parseValue(it) },
                    top = properties.marginTop?.let { bindings[it] }?.value?.let { parseValue(it) },
                    bottom = properties.marginBottom?.let { bindings[it] }?.value?.let { parseValue(it) }
                ),
                padding = FlexLayoutSides(
                    left = properties.paddingLeft?.let { bindings[it] }?.value?.let { parseValue(it) },
                    right = properties.paddingRight?.let { bindings[it] }?.value?.let { parseValue(it) },
                    start = properties.paddingStart?.let { bindings[it] }?.value?.let { parseValue(it) },
                    end = properties.paddingEnd?.let { bindings[it] }?.value?.let { parseValue(it) },
                    top = properties.paddingTop?.let { bindings[it] }?.value?.let { parseValue(it) },
                    bottom = properties.paddingBottom?.let { bindings[it] }?.value?.let { parseValue(it) }
                ),
                position = FlexLayoutSides(
                    left = properties.positionLeft?.let { bindings[it] }?.value?.let { parseValue(it) },
                    right = properties.positionRight?.let { bindings[it] }?.value?.let { parseValue(it) },
                    start = properties.positionStart?.let { bindings[it] }?.value?.let { parseValue(it) },
                    end = properties.positionEnd?.let { bindings[it] }?.value?.let { parseValue(it) },
                    top = properties.positionTop?.let { bindings[it] }?.value?.let { parseValue(it) },
                    bottom = properties.positionBottom?.let { bindings[it] }?.value?.let { parseValue(it) }
                ),
                border = FlexLayoutBorder(
                    color = properties.borderColor?.let { bindings[it] }?.value?.let { TypeInterpreters.asString(it) }?.let { ColorJsonAdapter.fromJson(it) },
                    left = properties.borderLeftWidth?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                    top = properties.borderTopWidth?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                    right = properties.borderRightWidth?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                    bottom = properties.borderBottomWidth?.let { bindings[it] }?.value?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                    radius = properties.borderRadius?.let { bindings[it] }?.value?.let { parseValue(it) }
                ),
                pinPosition = properties.pinTo?.let { bindings[it] }?.value?.let { parsePinPosition(it) },
            )
        }
    }

    /**
     * Produces a one-time model rather than a State. Bindings here are looked up by each
     * BindableValue's id, not by the BindableValue itself, and values come from getStaticValue.
     * Later changes to the item are therefore not reflected until this is called again.
     */
    @JvmStatic
    fun mapFromItem(
        item: LatteItemModel<*>
    ): LattePropertiesModel {
        // A missing layoutProperties is replaced by a default-constructed LatteBindableProperties,
        // so every lookup below follows the same chain instead of branching on a null properties
        // object.
        val properties = item.common.layoutProperties ?: LatteBindableProperties()
        // inModelBindings is indexed by binding id. An id absent from it, or a binding with no
        // static value, leaves that model field null.
        val bindings = item.inModelBindings
        // Mirrors the field-to-parser pairing of createPropertiesState, including the RELATIVE
        // fallback for positionType. A change to one parse chain should be matched there so that
        // reactive and static items lay out the same way.
        return LattePropertiesModel(
            alignContent = properties
                .alignContent?.id?.let { bindings[it] }?.getStaticValue()?.let { parseAlign(it) },
            alignItems = properties
                .alignItems?.id?.let { bindings[it] }?.getStaticValue()?.let { parseAlign(it) },
            alignSelf = properties
                .alignSelf?.id?.let { bindings[it] }?.getStaticValue()?.let { parseAlign(it) },
            aspectRatio = properties
                .aspectRatio?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
            display = properties
                .display?.id?.let { bindings[it] }?.getStaticValue()?.let { parseDisplay(it) },
            flex = properties
                .flex?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
            flexBasis = properties
                .flexBasis?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            flexDirection = properties
                .flexDirection?.id?.let { bindings[it] }?.getStaticValue()?.let { parseFlexDirection(it) },
            flexGrow = properties
                .flexGrow?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
            flexShrink = properties
                .flexShrink?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
            height = properties
                .height?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            justifyContent = properties
                .justifyContent?.id?.let { bindings[it] }?.getStaticValue()?.let { parseJustify(it) },
            maxHeight = properties
                .maxHeight?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            maxWidth = properties
                .maxWidth?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            minHeight = properties
                .minHeight?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            minWidth = properties
                .minWidth?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            width = properties
                .width?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            flexWrap = properties
                .flexWrap?.id?.let { bindings[it] }?.getStaticValue()?.let { parseWrap(it) },
            positionType = properties
                .positionType?.id?.let { bindings[it] }?.getStaticValue()?.let { parsePositionType(it) } ?: YogaPositionType.RELATIVE,
            backgroundColor = properties
                .backgroundColor?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asString(it) }?.let { ColorJsonAdapter.fromJson(it) },
            direction = properties
                .direction?.id?.let { bindings[it] }?.getStaticValue()?.let { parseDirection(it) },
            overflow = properties
                .overflow?.id?.let { bindings[it] }?.getStaticValue()?.let { parseOverflow(it) },
            colSpan = properties
                .colSpan?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toInt() },
            nativePressEffect = properties
                .nativePressEffect?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asBoolean(it) },
            alpha = properties
                .alpha?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
            margin = FlexLayoutSides(
                left = properties
                    .marginLeft?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                right = properties.marginRight?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                start = properties.marginStart?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                end = properties.marginEnd?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                top = properties.marginTop?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                bottom = properties.marginBottom?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) }
            ),
            padding = FlexLayoutSides(
                left = properties
                    .paddingLeft?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                right = properties.paddingRight?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                start = properties.paddingStart?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                end = properties.paddingEnd?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                top = properties.paddingTop?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                bottom = properties.paddingBottom?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) }
            ),
            position = FlexLayoutSides(
                left = properties
                    .positionLeft?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                right = properties.positionRight?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                start = properties.positionStart?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                end = properties.positionEnd?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                top = properties.positionTop?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
                bottom = properties.positionBottom?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) }
            ),
            border = FlexLayoutBorder(
                color = properties
                    .borderColor?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asString(it) }?.let { ColorJsonAdapter.fromJson(it) },
                left = properties.borderLeftWidth?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                top = properties.borderTopWidth?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                right = properties.borderRightWidth?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                bottom = properties.borderBottomWidth?.id?.let { bindings[it] }?.getStaticValue()?.let { TypeInterpreters.asNumber(it)?.toFloat() },
                radius = properties.borderRadius?.id?.let { bindings[it] }?.getStaticValue()?.let { parseValue(it) },
            ),
            pinPosition = properties
                .pinTo?.id?.let { bindings[it] }?.getStaticValue()?.let { parsePinPosition(it) },
        )
    }

    /**
     * Unlike the other enum parsers, this returns null for unknown text, so pinPosition stays
     * unset rather than defaulting to a side. For example, "END" lowercases to "end" and gives
     * END, while "middle" gives null.
     */
    @JvmStatic
    fun parsePinPosition(value: Any): PinPosition? {
        // Lowercasing makes matching case-insensitive. If asString yields null, the when subject
        // is null and falls to else.
        return when (TypeInterpreters.asString(value)?.lowercase()) {
            "start" -> PinPosition.START
            "end" -> PinPosition.END
            else -> null
        }
    }

    /**
     * Unknown or unreadable text gives AUTO. For example, "Space-Between" lowercases and matches
     * SPACE_BETWEEN, but "space-evenly" is only accepted by parseJustify and gives AUTO here.
     */
    @JvmStatic
    fun parseAlign(value: Any): YogaAlign {
        // A null from asString also lands in else, so this never returns null.
        return when (TypeInterpreters.asString(value)?.lowercase()) {
            "auto" -> YogaAlign.AUTO
            "baseline" -> YogaAlign.BASELINE
            "center" -> YogaAlign.CENTER
            "flex-end" -> YogaAlign.FLEX_END
            "flex-start" -> YogaAlign.FLEX_START
            "space-around" -> YogaAlign.SPACE_AROUND
            "space-between" -> YogaAlign.SPACE_BETWEEN
            "stretch" -> YogaAlign.STRETCH
            else -> YogaAlign.AUTO
        }
    }

    /**
     * Unknown text gives INHERIT, the same as an explicit "inherit". For example, "RTL" lowercases
     * to "rtl" and gives RTL.
     */
    @JvmStatic
    fun parseDirection(value: Any): YogaDirection {
        // The else branch also covers a null from asString.
        return when (TypeInterpreters.asString(value)?.lowercase()) {
            "inherit" -> YogaDirection.INHERIT
            "ltr" -> YogaDirection.LTR
            "rtl" -> YogaDirection.RTL
            else -> YogaDirection.INHERIT
        }
    }

    /**
     * Only "none", in any case, gives NONE; every other value, such as "hidden", falls back to
     * FLEX.
     */
    @JvmStatic
    fun parseDisplay(value: Any): YogaDisplay {
        // The else branch also covers a value asString cannot read.
        return when (TypeInterpreters.asString(value)?.lowercase()) {
            "flex" -> YogaDisplay.FLEX
            "none" -> YogaDisplay.NONE
            else -> YogaDisplay.FLEX
        }
    }

    /**
     * Accepts null, which falls through to the default. Unknown or missing text gives COLUMN; for
     * example, "Row-Reverse" lowercases to "row-reverse" and gives ROW_REVERSE.
     */
    @JvmStatic
    fun parseFlexDirection(value: Any?): YogaFlexDirection {
        // A null value skips asString entirely, and the null subject reaches else.
        return when (value?.let { TypeInterpreters.asString(it) }?.lowercase()) {
            "column" -> YogaFlexDirection.COLUMN
            "column-reverse" -> YogaFlexDirection.COLUMN_REVERSE
            "row" -> YogaFlexDirection.ROW
            "row-reverse" -> YogaFlexDirection.ROW_REVERSE
            else -> YogaFlexDirection.COLUMN
        }
    }

    /**
     * Unknown text gives FLEX_START. "space-evenly" is accepted here but not by parseAlign.
     */
    @JvmStatic
    fun parseJustify(value: Any): YogaJustify {
        // Matching is case-insensitive, and a null from asString reaches the FLEX_START default.
        return when (TypeInterpreters.asString(value)?.lowercase()) {
            "center" -> YogaJustify.CENTER
            "flex-end" -> YogaJustify.FLEX_END
            "flex-start" -> YogaJustify.FLEX_START
            "space-around" -> YogaJustify.SPACE_AROUND
            "space-between" -> YogaJustify.SPACE_BETWEEN
            "space-evenly" -> YogaJustify.SPACE_EVENLY
            else -> YogaJustify.FLEX_START
        }
    }

    /**
     * Accepts null. Unknown or missing text gives VISIBLE; for example, "Hidden" gives HIDDEN.
     */
    @JvmStatic
    fun parseOverflow(value: Any?): YogaOverflow {
        // A null value skips asString, and the null subject falls to VISIBLE.
        return when (value?.let { TypeInterpreters.asString(it) }?.lowercase()) {
            "hidden" -> YogaOverflow.HIDDEN
            "scroll" -> YogaOverflow.SCROLL
            "visible" -> YogaOverflow.VISIBLE
            else -> YogaOverflow.VISIBLE
        }
    }

    /**
     * Accepts null because mapFrom passes response.positionType without a null check. Missing or
     * unknown text gives RELATIVE, so positionType always has a value on that path.
     */
    @JvmStatic
    fun parsePositionType(value: Any?): YogaPositionType {
        // Only "absolute" in any case changes the default; everything else, null included, is
        // RELATIVE.
        return when (value?.let { TypeInterpreters.asString(it) }?.lowercase()) {
            "absolute" -> YogaPositionType.ABSOLUTE
            "relative" -> YogaPositionType.RELATIVE
            else -> YogaPositionType.RELATIVE
        }
    }

    /**
     * Returns a dimension or null. A value asString cannot read, or text that is empty, leaves the
     * dimension unset instead of producing a Yoga value.
     */
    @JvmStatic
    fun parseValue(value: Any): YogaValue? {
        // ifEmpty turns empty text into null, so YogaValue.parse is only called with non-empty
        // text.
        TypeInterpreters.asString(value)?.ifEmpty { null }?.let {
            // YogaValue.parse picks the unit from the text itself; for example, a trailing percent
            // sign as in "50%" gives a percentage rather than points.
            return YogaValue.parse(it)
        }
        // Reached when asString yields null or the text was empty.
        return null
    }

    /**
     * Unknown or unreadable text gives NO_WRAP. Note that "nowrap" is written without a hyphen,
     * while "wrap-reverse" has one.
     */
    @JvmStatic
    fun parseWrap(value: Any): YogaWrap {
        // Lowercasing makes "WRAP" match too, and a null subject reaches NO_WRAP.
        return when (TypeInterpreters.asString(value)?.lowercase()) {
            "nowrap" -> YogaWrap.NO_WRAP
            "wrap" -> YogaWrap.WRAP
            "wrap-reverse" -> YogaWrap.WRAP_REVERSE
            else -> YogaWrap.NO_WRAP
        }
    }

    /**
     * Data mapper function.
     * Maps the [LatteRawProperties] received as a response to layout properties
     *
     * @return a [LattePropertiesModel] with the parsed layout properties
     */
    @FromJson
    fun mapFrom(response: LatteRawProperties): LattePropertiesModel {
        // The let block only scopes the construction; the expression evaluates to the model built
        // inside it. Moshi calls this after decoding a LatteRawProperties whenever a
        // LattePropertiesModel is requested.
        return LattePropertiesMapper.let {
            // Raw numeric fields use toFloatOrNull, so malformed text such as "abc" gives null
            // rather than failing the decode. colSpan uses toIntOrNull, so "2.5" gives null.
            // nativePressEffect accepts only the exact strings "true" and "false", so "TRUE" gives
            // null. positionType is parsed even when absent and becomes RELATIVE. backgroundColor
            // skips empty text and uses parseHexColor, while borderColor goes through asString and
            // fromJson. pinTo is copied as is.
            LattePropertiesModel(
                alignContent = response.alignContent?.let { data -> LattePropertiesMapper.parseAlign(data) },
                alignItems = response.alignItems?.let { data -> LattePropertiesMapper.parseAlign(data) },
                alignSelf = response.alignSelf?.let { data -> LattePropertiesMapper.parseAlign(data) },
                aspectRatio = response.aspectRatio?.toFloatOrNull(),
                display = response.display?.let { data -> LattePropertiesMapper.parseDisplay(data) },
                flex = response.flex?.toFloatOrNull(),
                flexBasis = response.flexBasis?.let { data -> LattePropertiesMapper.parseValue(data) },
                flexDirection = response.flexDirection?.let { data -> LattePropertiesMapper.parseFlexDirection(data) },
                flexGrow = response.flexGrow?.toFloatOrNull(),
                flexShrink = response.flexShrink?.toFloatOrNull(),
                height = response.height?.let { data -> LattePropertiesMapper.parseValue(data) },
                justifyContent = response.justifyContent?.let { data -> LattePropertiesMapper.parseJustify(data) },
                maxHeight = response.maxHeight?.let { data -> LattePropertiesMapper.parseValue(data) },
                maxWidth = response.maxWidth?.let { data -> LattePropertiesMapper.parseValue(data) },
                minHeight = response.minHeight?.let { data -> LattePropertiesMapper.parseValue(data) },
                minWidth = response.minWidth?.let { data -> LattePropertiesMapper.parseValue(data) },
                width = response.width?.let { data -> LattePropertiesMapper.parseValue(data) },
                flexWrap = response.flexWrap?.let { data -> LattePropertiesMapper.parseWrap(data) },
                positionType = LattePropertiesMapper.parsePositionType(response.positionType),
                backgroundColor = response.backgroundColor?.takeIf { it.isNotEmpty() }?.let { value -> ColorJsonAdapter.parseHexColor(value) },
                direction = response.direction?.let { data -> LattePropertiesMapper.parseDirection(data) },
                overflow = response.overflow?.let { data -> LattePropertiesMapper.parseOverflow(data) },
                nativePressEffect = response.nativePressEffect?.let { if (it == "true") true else if (it == "false") false else null },
                margin = FlexLayoutSides(
                    left = response.marginLeft?.let { marginLeft -> LattePropertiesMapper.parseValue(marginLeft) },
                    right = response.marginRight?.let { marginRight -> LattePropertiesMapper.parseValue(marginRight) },
                    top = response.marginTop?.let { marginTop -> LattePropertiesMapper.parseValue(marginTop) },
                    bottom = response.marginBottom?.let { marginBottom -> LattePropertiesMapper.parseValue(marginBottom) },
                    start = response.marginStart?.let { marginStart -> LattePropertiesMapper.parseValue(marginStart) },
                    end = response.marginEnd?.let { marginEnd -> LattePropertiesMapper.parseValue(marginEnd) }
                ),
                padding = FlexLayoutSides(
                    left = response.paddingLeft?.let { paddingLeft -> LattePropertiesMapper.parseValue(paddingLeft) },
                    right = response.paddingRight?.let { paddingRight -> LattePropertiesMapper.parseValue(paddingRight) },
                    top = response.paddingTop?.let { paddingTop -> LattePropertiesMapper.parseValue(paddingTop) },
                    bottom = response.paddingBottom?.let { paddingBottom -> LattePropertiesMapper.parseValue(paddingBottom) },
                    start = response.paddingStart?.let { paddingStart -> LattePropertiesMapper.parseValue(paddingStart) },
                    end = response.paddingEnd?.let { paddingEnd -> LattePropertiesMapper.parseValue(paddingEnd) }
                ),
                position = FlexLayoutSides(
                    left = response.positionLeft?.let { positionLeft -> LattePropertiesMapper.parseValue(positionLeft) },
                    right = response.positionRight?.let { positionRight -> LattePropertiesMapper.parseValue(positionRight) },
                    top = response.positionTop?.let { positionTop -> LattePropertiesMapper.parseValue(positionTop) },
                    bottom = response.positionBottom?.let { positionBottom -> LattePropertiesMapper.parseValue(positionBottom) },
                    start = response.positionStart?.let { positionStart -> LattePropertiesMapper.parseValue(positionStart) },
                    end = response.positionEnd?.let { positionEnd -> LattePropertiesMapper.parseValue(positionEnd) }
                ),
                border = FlexLayoutBorder(
                    color = response.borderColor?.let { value -> TypeInterpreters.asString(value) }?.let { value -> ColorJsonAdapter.fromJson(value) },
                    left = response.borderLeftWidth?.let { value -> TypeInterpreters.asNumber(value)?.toFloat() },
                    right = response.borderRightWidth?.let { value -> TypeInterpreters.asNumber(value)?.toFloat() },
                    top = response.borderTopWidth?.let { value -> TypeInterpreters.asNumber(value)?.toFloat() },
                    bottom = response.borderBottomWidth?.let { value -> TypeInterpreters.asNumber(value)?.toFloat() },
                    radius = response.borderRadius?.let { value -> LattePropertiesMapper.parseValue(value) }
                ),
                colSpan = response.colSpan?.let { data -> data.toIntOrNull() },
                alpha = response.alpha?.toFloatOrNull(),
                pinPosition = response.pinTo,
            )
        }
    }

    /**
     * Moshi uses this method when asked to write a LattePropertiesModel. Because it always throws,
     * the model can be decoded through this adapter but never encoded. The suppression covers the
     * parameter that the adapter signature requires but the body never reads.
     */
    @Suppress("UNUSED_PARAMETER")
    @ToJson
    fun toJson(propertiesModel: LattePropertiesModel): Any {
        // Throwing UnsupportedOperationException signals to the caller that encoding is not
        // offered, rather than reporting a failure caused by the data.
        throw UnsupportedOperationException("LattePropertiesModel cannot be serialized back to JSON")
    }
}
