/*
 * Writes LattePropertiesModel layout properties onto Yoga nodes, either blended between a from and
 * a to model by a fraction or set straight from one model with fixed flexbox defaults. Each
 * YogaValue is routed by unit: POINT values go through DisplayUtil.dpToPixels, PERCENT numbers
 * pass unchanged to the percent setters, and AUTO, UNDEFINED or null end as auto or NaN. Per-edge
 * margin, position and border writes go through small helpers. Horizontal edges are written either
 * as the left/right pair or as the start/end pair, and the other pair is cleared. The remaining
 * helpers scale values or resolve them to integers through an Android Context or a Compose
 * Density.
 */
package com.lorvidex.latte.extensions

import android.content.Context
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.lorvidex.latte.util.DisplayUtil
import com.lorvidex.latte.views.yoga.YogaLayout
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaDirection
import com.facebook.yoga.YogaDisplay
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaJustify
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaPositionType
import com.facebook.yoga.YogaProps
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue
import com.facebook.yoga.YogaWrap
import kotlin.math.roundToInt
import app.text.StringHelper

/**
 * Returns the raw number only for POINT values, so a PERCENT 50 yields null rather than 50.
 */
internal fun YogaValue.pointValueOrNull(): Float? = if (unit == YogaUnit.POINT) value else null

/**
 * Writes one margin edge. POINT values are converted with toPixels, PERCENT numbers are passed as
 * a percent, and AUTO becomes Yoga's auto margin. Null and UNDEFINED write NaN, Yoga's undefined,
 * which replaces whatever the edge held before.
 */
internal fun YogaNode.applyMargin(context: Context, edge: YogaEdge, value: YogaValue?) {
    when (value?.unit) {
        YogaUnit.POINT -> setMargin(edge, value.toPixels(context))
        YogaUnit.PERCENT -> setMarginPercent(edge, value.value)
        YogaUnit.AUTO -> setMarginAuto(edge)
        YogaUnit.UNDEFINED -> setMargin(edge, Float.NaN)
        else -> setMargin(edge, Float.NaN)
    }
}

/**
 * Uses the same routing as applyMargin, but padding has no auto form, so AUTO is written as NaN,
 * just like UNDEFINED and null.
 */
internal fun applyPadding(node: YogaNode, context: Context, edge: YogaEdge, value: YogaValue?) {
    when (value?.unit) {
        YogaUnit.POINT -> node.setPadding(edge, value.toPixels(context))
        YogaUnit.PERCENT -> node.setPaddingPercent(edge, value.value)
        YogaUnit.UNDEFINED, YogaUnit.AUTO -> node.setPadding(edge, Float.NaN)
        else -> node.setPadding(edge, Float.NaN)
    }
}

/**
 * Position edges follow the padding rules: AUTO and missing values become NaN, so the edge is
 * undefined.
 */
internal fun YogaNode.applyPosition(context: Context, edge: YogaEdge, value: YogaValue?) {
    when (value?.unit) {
        YogaUnit.POINT -> setPosition(edge, value.toPixels(context))
        YogaUnit.PERCENT -> setPositionPercent(edge, value.value)
        YogaUnit.UNDEFINED, YogaUnit.AUTO -> setPosition(edge, Float.NaN)
        else -> setPosition(edge, Float.NaN)
    }
}

/**
 * A null width writes NaN, so an edge whose border was removed from the model is reset instead of
 * keeping its previous width.
 */
internal fun YogaProps.setBorderWidth(context: Context, edge: YogaEdge, width: Float?) {
    setBorder(edge, width?.let { DisplayUtil.dpToPixels(context, it) } ?: Float.NaN)
}

/**
 * Converts the number whatever its unit. Every caller in this file reaches it only from a POINT
 * branch, so percent numbers never pass through it.
 */
internal fun YogaValue.toPixels(context: Context): Float = DisplayUtil.dpToPixels(context, value)

/**
 * Non-POINT values give 0 rather than a share of anything; for example, PERCENT 50 returns 0.
 */
internal fun YogaValue.toPixelsInt(context: Context): Int =
    if (unit == YogaUnit.POINT) {
        DisplayUtil.dpToPixelsInt(context, value)
    } else {
        0
    }

/**
 * Blends the sizing, flex, margin, position and border properties between from and to at the given
 * fraction and writes the results onto this node. Alignment, direction and the other enum
 * properties are not touched here; applyDefaultLayout sets those. When to is null, every
 * interpolateFloat call and every interpolateValue call on a model field returns null, so aspect
 * ratio, flex values, sizes and borders reset to NaN or auto instead of keeping the from values.
 */
internal fun YogaNode.applyLayoutProperties(
    context: Context,
    from: LattePropertiesModel,
    to: LattePropertiesModel?,
    fraction: Float
) {
    // At fraction 0.5 with aspect ratios 1 and 2, this writes 1.5. If either end is null or
    // non-finite, the target is written as is, and a null result becomes NaN.
    setAspectRatio(interpolateFloat(fraction, from.aspectRatio, to?.aspectRatio) ?: Float.NaN)
    setFlex(interpolateFloat(fraction, from.flex, to?.flex) ?: Float.NaN)

    // A null blended flex basis, like the AUTO and UNDEFINED units, ends as an auto basis rather
    // than NaN.
    when (val interpolatedFlexBasis = interpolateValue(from.flexBasis, to?.flexBasis, fraction)) {
        null -> setFlexBasisAuto()
        else -> {
            when (interpolatedFlexBasis.unit) {
                YogaUnit.POINT -> setFlexBasis(interpolatedFlexBasis.toPixels(context))
                YogaUnit.PERCENT -> setFlexBasisPercent(interpolatedFlexBasis.value)
                YogaUnit.UNDEFINED, YogaUnit.AUTO -> setFlexBasisAuto()
            }
        }
    }

    setFlexGrow(interpolateFloat(fraction, from.flexGrow, to?.flexGrow) ?: Float.NaN)
    setFlexShrink(interpolateFloat(fraction, from.flexShrink, to?.flexShrink) ?: Float.NaN)

    // Margins blend edge by edge against the target's sides. With no target model, a
    // default-constructed FlexLayoutSides supplies the target edges.
    val toMargin = to?.margin ?: FlexLayoutSides()
    applyMargin(context, YogaEdge.TOP, interpolateValue(from.margin.top, toMargin.top, fraction))
    applyMargin(context, YogaEdge.BOTTOM, interpolateValue(from.margin.bottom, toMargin.bottom, fraction))

    // Explicit left/right edges take precedence over start/end edges
    if (toMargin.left?.value.isDefinedFloat() || toMargin.right?.value.isDefinedFloat()) {
        // Only the target decides which horizontal pair is used. For example, from with start 8
        // and to with left 16 writes left 16 from the first frame, because a null from edge yields
        // the target. Clearing the unused pair stops values written by an earlier call from
        // staying on the node.
        applyMargin(context, YogaEdge.START, null)
        applyMargin(context, YogaEdge.END, null)
        applyMargin(context, YogaEdge.LEFT, interpolateValue(from.margin.left, toMargin.left, fraction))
        applyMargin(context, YogaEdge.RIGHT, interpolateValue(from.margin.right, toMargin.right, fraction))
    } else {
        applyMargin(context, YogaEdge.LEFT, null)
        applyMargin(context, YogaEdge.RIGHT, null)
        applyMargin(context, YogaEdge.START, interpolateValue(from.margin.start, toMargin.start, fraction))
        applyMargin(context, YogaEdge.END, interpolateValue(from.margin.end, toMargin.end, fraction))
    }

    // Max sizes treat null, AUTO and UNDEFINED alike and write NaN, meaning no maximum.
    when (val interpolatedMaxHeight = interpolateValue(from.maxHeight, to?.maxHeight, fraction)) {
        null -> setMaxHeight(Float.NaN)
        else -> {
            when (interpolatedMaxHeight.unit) {
                YogaUnit.POINT -> setMaxHeight(interpolatedMaxHeight.toPixels(context))
                YogaUnit.PERCENT -> setMaxHeightPercent(interpolatedMaxHeight.value)
                YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMaxHeight(Float.NaN)
            }
        }
    }

    when (val interpolatedMaxWidth = interpolateValue(from.maxWidth, to?.maxWidth, fraction)) {
        null -> setMaxWidth(Float.NaN)
        else -> {
            when (interpolatedMaxWidth.unit) {
                YogaUnit.POINT -> setMaxWidth(interpolatedMaxWidth.toPixels(context))
                YogaUnit.PERCENT -> setMaxWidthPercent(interpolatedMaxWidth.value)
                YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMaxWidth(Float.NaN)
            }
        }
    }

    // In the null, AUTO and UNDEFINED cases the minimum is written as NaN through the percent
    // setter, while POINT values use the plain setter.
    when (val interpolatedMinHeight = interpolateValue(from.minHeight, to?.minHeight, fraction)) {
        null -> setMinHeightPercent(Float.NaN)
        else -> {
            when (interpolatedMinHeight.unit) {
                YogaUnit.POINT -> setMinHeight(interpolatedMinHeight.toPixels(context))
                YogaUnit.PERCENT -> setMinHeightPercent(interpolatedMinHeight.value)
                YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMinHeightPercent(Float.NaN)
            }
        }
    }

    when (val interpolatedMinWidth = interpolateValue(from.minWidth, to?.minWidth, fraction)) {
        null -> setMinWidthPercent(Float.NaN)
        else -> {
            when (interpolatedMinWidth.unit) {
                YogaUnit.POINT -> setMinWidth(interpolatedMinWidth.toPixels(context))
                YogaUnit.PERCENT -> setMinWidthPercent(interpolatedMinWidth.value)
                YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMinWidthPercent(Float.NaN)
            }
        }
    }

    // Position edges use the same target-driven choice between left/right and start/end as
    // margins.
    val toPosition = to?.position ?: FlexLayoutSides()
    applyPosition(context, YogaEdge.TOP, interpolateValue(from.position.top, toPosition.top, fraction))
    applyPosition(context, YogaEdge.BOTTOM, interpolateValue(from.position.bottom, toPosition.bottom, fraction))

    // Explicit left/right edges take precedence over start/end edges
    if (toPosition.left?.value.isDefinedFloat() || toPosition.right?.value.isDefinedFloat()) {
        applyPosition(context, YogaEdge.START, null)
        applyPosition(context, YogaEdge.END, null)
        applyPosition(context, YogaEdge.LEFT, interpolateValue(from.position.left, toPosition.left, fraction))
        applyPosition(context, YogaEdge.RIGHT, interpolateValue(from.position.right, toPosition.right, fraction))
    } else {
        applyPosition(context, YogaEdge.LEFT, null)
        applyPosition(context, YogaEdge.RIGHT, null)
        applyPosition(context, YogaEdge.START, interpolateValue(from.position.start, toPosition.start, fraction))
        applyPosition(context, YogaEdge.END, interpolateValue(from.position.end, toPosition.end, fraction))
    }

    // Width and height fall back to auto rather than NaN when the blend yields null, AUTO or
    // UNDEFINED.
    when (val interpolatedWidth = interpolateValue(from.width, to?.width, fraction)) {
        null -> setWidthAuto()
        else -> {
            when (interpolatedWidth.unit) {
                YogaUnit.POINT -> setWidth(interpolatedWidth.toPixels(context))
                YogaUnit.PERCENT -> setWidthPercent(interpolatedWidth.value)
                YogaUnit.UNDEFINED, YogaUnit.AUTO -> setWidthAuto()
            }
        }
    }

    when (val interpolatedHeight = interpolateValue(from.height, to?.height, fraction)) {
        null -> setHeightAuto()
        else -> {
            when (interpolatedHeight.unit) {
                YogaUnit.POINT -> setHeight(interpolatedHeight.toPixels(context))
                YogaUnit.PERCENT -> setHeightPercent(interpolatedHeight.value)
                YogaUnit.UNDEFINED, YogaUnit.AUTO -> setHeightAuto()
            }
        }
    }

    // Borders are written only when the node's data object is a YogaLayout; on other nodes the
    // border is left as it is. Each edge is blended with interpolateFloat, then converted, and a
    // null result becomes NaN.
    if (data is YogaLayout) {
        setBorderWidth(context, YogaEdge.LEFT, interpolateFloat(fraction, from.border.left, to?.border?.left))
        setBorderWidth(context, YogaEdge.TOP, interpolateFloat(fraction, from.border.top, to?.border?.top))
        setBorderWidth(
            context, YogaEdge.BOTTOM, interpolateFloat(fraction, from.border.bottom, to?.border?.bottom)
        )
        setBorderWidth(
            context, YogaEdge.RIGHT, interpolateFloat(fraction, from.border.right, to?.border?.right)
        )
    }
}

/**
 * Sets the flexbox enum properties from to, falling back to fixed defaults such as COLUMN flex
 * direction and STRETCH item alignment when to or a field is null. When applySizing is true, it
 * also writes the sizing, margin and position properties straight from to, with the same unit
 * routing as applyLayoutProperties but no blending. Borders are set in either case.
 */
internal fun YogaNode.applyDefaultLayout(
    context: Context,
    to: LattePropertiesModel?,
    applySizing: Boolean
) {
    setAlignContent(to?.alignContent ?: YogaAlign.FLEX_START)
    setAlignItems(to?.alignItems ?: YogaAlign.STRETCH)
    setAlignSelf(to?.alignSelf ?: YogaAlign.AUTO)
    setDirection(to?.direction ?: YogaDirection.INHERIT)
    setDisplay(to?.display ?: YogaDisplay.FLEX)
    setFlexDirection(to?.flexDirection ?: YogaFlexDirection.COLUMN)
    setJustifyContent(to?.justifyContent ?: YogaJustify.FLEX_START)
    setPositionType(to?.positionType ?: YogaPositionType.RELATIVE)
    setWrap(to?.flexWrap ?: YogaWrap.NO_WRAP)

    // When this flag is false, every sizing, margin and position value already on the node stays
    // unchanged.
    if (applySizing) {
        // Each scalar falls back to NaN, so a model without the field clears the value the node
        // held before.
        setAspectRatio(to?.aspectRatio ?: Float.NaN)
        setFlex(to?.flex ?: Float.NaN)

        when (val flexBasis = to?.flexBasis) {
            null -> setFlexBasisAuto()
            else -> {
                when (flexBasis.unit) {
                    YogaUnit.POINT -> setFlexBasis(flexBasis.toPixels(context))
                    YogaUnit.PERCENT -> setFlexBasisPercent(flexBasis.value)
                    YogaUnit.UNDEFINED, YogaUnit.AUTO -> setFlexBasisAuto()
                }
            }
        }

        setFlexGrow(to?.flexGrow ?: Float.NaN)
        setFlexShrink(to?.flexShrink ?: Float.NaN)

        // The choice between left/right and start/end again comes from this model's own left and
        // right, and the unused pair is cleared to NaN.
        val toMargin = to?.margin ?: FlexLayoutSides()
        applyMargin(context, YogaEdge.TOP, toMargin.top)
        applyMargin(context, YogaEdge.BOTTOM, toMargin.bottom)

        // Explicit left/right edges take precedence over start/end edges
        if (toMargin.left?.value.isDefinedFloat() || toMargin.right?.value.isDefinedFloat()) {
            applyMargin(context, YogaEdge.START, null)
            applyMargin(context, YogaEdge.END, null)
            applyMargin(context, YogaEdge.LEFT, toMargin.left)
            applyMargin(context, YogaEdge.RIGHT, toMargin.right)
        } else {
            applyMargin(context, YogaEdge.LEFT, null)
            applyMargin(context, YogaEdge.RIGHT, null)
            applyMargin(context, YogaEdge.START, toMargin.start)
            applyMargin(context, YogaEdge.END, toMargin.end)
        }

        when (val maxHeight = to?.maxHeight) {
            null -> setMaxHeight(Float.NaN)
            else -> {
                when (maxHeight.unit) {
                    YogaUnit.POINT -> setMaxHeight(maxHeight.toPixels(context))
                    YogaUnit.PERCENT -> setMaxHeightPercent(maxHeight.value)
                    YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMaxHeight(Float.NaN)
                }
            }
        }

        when (val maxWidth = to?.maxWidth) {
            null -> setMaxWidth(Float.NaN)
            else -> {
                when (maxWidth.unit) {
                    YogaUnit.POINT -> setMaxWidth(maxWidth.toPixels(context))
                    YogaUnit.PERCENT -> setMaxWidthPercent(maxWidth.value)
                    YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMaxWidth(Float.NaN)
                }
            }
        }

        when (val minHeight = to?.minHeight) {
            null -> setMinHeightPercent(Float.NaN)
            else -> {
                when (minHeight.unit) {
                    YogaUnit.POINT -> setMinHeight(minHeight.toPixels(context))
                    YogaUnit.PERCENT -> setMinHeightPercent(minHeight.value)
                    YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMinHeightPercent(Float.NaN)
                }
            }
        }

        when (val minWidth = to?.minWidth) {
            null -> setMinWidthPercent(Float.NaN)
            else -> {
                when (minWidth.unit) {
                    YogaUnit.POINT -> setMinWidth(minWidth.toPixels(context))
                    YogaUnit.PERCENT -> setMinWidthPercent(minWidth.value)
                    YogaUnit.UNDEFINED, YogaUnit.AUTO -> setMinWidthPercent(Float.NaN)
                }
            }
        }

        val toPosition = to?.position ?: FlexLayoutSides()
        applyPosition(context, YogaEdge.TOP, toPosition.top)
        applyPosition(context, YogaEdge.BOTTOM, toPosition.bottom)

        // Explicit left/right edges take precedence over start/end edges
        if (toPosition.left?.value.isDefinedFloat() || toPosition.right?.value.isDefinedFloat()) {
            applyPosition(context, YogaEdge.START, null)
            applyPosition(context, YogaEdge.END, null)
            applyPosition(context, YogaEdge.LEFT, toPosition.left)
            applyPosition(context, YogaEdge.RIGHT, toPosition.right)
        } else {
            applyPosition(context, YogaEdge.LEFT, null)
            applyPosition(context, YogaEdge.RIGHT, null)
            applyPosition(context, YogaEdge.START, toPosition.start)
            applyPosition(context, YogaEdge.END, toPosition.end)
        }

        when (val width = to?.width) {
            null -> setWidthAuto()
            else -> {
                when (width.unit) {
                    YogaUnit.POINT -> setWidth(width.toPixels(context))
                    YogaUnit.PERCENT -> setWidthPercent(width.value)
                    YogaUnit.UNDEFINED, YogaUnit.AUTO -> setWidthAuto()
                }
            }
        }

        when (val height = to?.height) {
            null -> setHeightAuto()
            else -> {
                when (height.unit) {
                    YogaUnit.POINT -> setHeight(height.toPixels(context))
                    YogaUnit.PERCENT -> setHeightPercent(height.value)
                    YogaUnit.UNDEFINED, YogaUnit.AUTO -> setHeightAuto()
                }
            }
        }
    }

    // Runs even when applySizing is false, and still only for nodes whose data is a YogaLayout.
    if (data is YogaLayout) {
        setBorderWidth(context, YogaEdge.LEFT, to?.border?.left)
        setBorderWidth(context, YogaEdge.TOP, to?.border?.top)
        setBorderWidth(context, YogaEdge.BOTTOM, to?.border?.bottom)
        setBorderWidth(context, YogaEdge.RIGHT, to?.border?.right)
    }
}

/**
 * Null and NaN count as undefined, but infinities count as defined; for example,
 * Float.POSITIVE_INFINITY returns true.
 */
internal fun Float?.isDefinedFloat(): Boolean = when (this) {
    null -> false
    else -> !isNaN()
}

/**
 * Scales only point values, so POINT 8 with scale 1.5 becomes POINT 12. Percent, auto and
 * undefined values come back unchanged.
 */
internal fun YogaValue.scalePointValue(scale: Float): YogaValue = when (unit) {
    YogaUnit.POINT -> YogaValue(value * scale, unit)
    else -> this
}

/**
 * Points go through the Compose density's dp-to-px rounding. Percentages take a share of
 * canvasDimension, so 25 percent of 400 gives 100. A dimension of Int.MAX_VALUE yields null, as do
 * AUTO, UNDEFINED and a null unit, so callers must handle a missing size.
 */
internal fun YogaValue.resolveToInteger(canvasDimension: Int, density: Density): Int? = when (unit) {
    YogaUnit.POINT -> with(density) { value.dp.roundToPx() }
    YogaUnit.PERCENT -> when (canvasDimension) {
        Int.MAX_VALUE -> null
        else -> (value * canvasDimension / 100.0).roundToInt()
    }

    YogaUnit.UNDEFINED, YogaUnit.AUTO, null -> null
}

/**
 * Maps NaN and both infinities to null, so only finite numbers pass through.
 */
internal fun Float.finiteOrNull(): Float? = when {
    isInfinite() || isNaN() -> null
    else -> this
}

// Linear interpolation when both ends are finite; otherwise the target value is used as is
internal fun interpolateFloat(fraction: Float, from: Float?, to: Float?): Float? {
    // For example, fraction 0.25 from 10 to 30 gives 15, and from null to 30 gives 30 at any
    // fraction. A null to gives null even when from is set.
    return when {
        from == null -> to
        to == null -> to
        from.isInfinite() -> to
        from.isNaN() -> to
        to.isInfinite() -> to
        to.isNaN() -> to
        else -> from + (to - from) * fraction
    }
}

// Interpolates only finite values of the same unit; otherwise the target value is used as is
private fun interpolateValue(from: YogaValue?, to: YogaValue?, fraction: Float): YogaValue? = when {
    // Unlike interpolateFloat, this also returns the target directly when the units differ, such
    // as POINT to PERCENT, because numbers in different units are not blended. When the units
    // match, it passes the target, the start, the fraction and the start again to
    // StringHelper.scaleDeltaOffset and keeps the from unit.
    from == null -> to
    to == null -> to
    from.value.isInfinite() -> to
    from.value.isNaN() -> to
    to.value.isInfinite() -> to
    to.value.isNaN() -> to
    from.unit != to.unit -> to
    else -> YogaValue(
        StringHelper.scaleDeltaOffset(to.value, from.value, fraction, from.value),
        from.unit
    )
}
