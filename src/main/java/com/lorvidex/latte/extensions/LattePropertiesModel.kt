/*
 * Copies a LattePropertiesModel onto a YogaNode, converting dp to pixels with the given Density,
 * and builds Compose padding modifiers from border and margin sides. applyYogaProperties has to
 * run before Yoga computes layout for the node. A missing size, min/max or flex basis resets the
 * node to Yoga's default, so reapplying to a reused node clears stale sizes. Enum-style properties
 * left null keep whatever the node already held.
 */
package com.lorvidex.latte.extensions

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.properties.FlexLayoutBorder
import com.lorvidex.latte.models.properties.FlexLayoutSides
import com.lorvidex.latte.models.properties.edgeIterator
import com.facebook.yoga.YogaDirection
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaUnit

@Suppress("ComplexMethod", "NestedBlockDepth")
fun YogaNode.applyYogaProperties(
    properties: LattePropertiesModel,
    density: Density,
    assignPadding: Boolean,
    assignBorder: Boolean
) {
    // Point values count as dp and are converted to pixels, so 16 at density 2.0 becomes 32 px.
    // Percent values pass through unchanged. Any other unit, or a null width, falls back to auto.
    properties.width?.let {
        when (it.unit) {
            YogaUnit.POINT -> setWidth(with(density) { (it.value).dp.toPx() })
            YogaUnit.PERCENT -> setWidthPercent(it.value)
            else -> setWidthAuto()
        }
    } ?: setWidthAuto()

    // Min falls back to 0 and max to positive infinity, which lifts the constraint instead of
    // keeping one from an earlier call.
    properties.minWidth?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMinWidth(with(density) { (it.value).dp.toPx() })
            YogaUnit.PERCENT -> setMinWidthPercent(it.value)
            else -> setMinWidth(0f)
        }
    } ?: setMinWidth(0f)

    properties.maxWidth?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMaxWidth(with(density) { (it.value).dp.toPx() })
            YogaUnit.PERCENT -> setMaxWidthPercent(it.value)
            else -> setMaxWidth(Float.POSITIVE_INFINITY)
        }
    } ?: setMaxWidth(Float.POSITIVE_INFINITY)

    properties.height?.let {
        when (it.unit) {
            YogaUnit.POINT -> setHeight(with(density) { (it.value).dp.toPx() })
            YogaUnit.PERCENT -> setHeightPercent(it.value)
            else -> setHeightAuto()
        }
    } ?: setHeightAuto()

    properties.minHeight?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMinHeight(with(density) { (it.value).dp.toPx() })
            YogaUnit.PERCENT -> setMinHeightPercent(it.value)
            else -> setMinHeight(0f)
        }
    } ?: setMinHeight(0f)

    properties.maxHeight?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMaxHeight(with(density) { (it.value).dp.toPx() })
            YogaUnit.PERCENT -> setMaxHeightPercent(it.value)
            else -> setMaxHeight(Float.POSITIVE_INFINITY)
        }
    } ?: setMaxHeight(Float.POSITIVE_INFINITY)

    // Each of these is set only when present, so a null leaves the node's previous value in place.
    properties.direction?.let { setDirection(it) }
    properties.flexDirection?.let { setFlexDirection(it) }
    properties.justifyContent?.let { setJustifyContent(it) }
    properties.alignItems?.let { setAlignItems(it) }
    properties.alignSelf?.let { setAlignSelf(it) }
    properties.alignContent?.let { setAlignContent(it) }
    // Position type is written on every call, unlike the optional properties around it.
    setPositionType(properties.positionType)
    properties.flexGrow?.let { setFlexGrow(it.toFloat()) }
    properties.flexWrap?.let { setWrap(it) }
    properties.flexShrink?.let { setFlexShrink(it.toFloat()) }
    properties.flexBasis?.let {
        when (it.unit) {
            YogaUnit.POINT -> setFlexBasis(with(density) { (it.value).dp.toPx() })
            YogaUnit.PERCENT -> setFlexBasisPercent(it.value)
            else -> setFlexBasisAuto()
        }
    } ?: setFlexBasisAuto()
    properties.flex?.let { setFlex(it.toFloat()) }
    properties.aspectRatio?.let { setAspectRatio(it.toFloat()) }

    // edgeIterator yields (YogaEdge, value) pairs. Margins accept AUTO, and any other unit skips
    // that edge and leaves its old margin.
    properties.margin.edgeIterator().forEach {
        when (it.second.unit) {
            YogaUnit.POINT -> setMargin(it.first, with(density) { (it.second.value).dp.toPx() })
            YogaUnit.PERCENT -> setMarginPercent(it.first, it.second.value)
            YogaUnit.AUTO -> setMarginAuto(it.first)
            else -> {
                // noop
            }
        }
    }

    // With assignPadding false, the node's padding is left untouched. Unlike margins, AUTO padding
    // is ignored here.
    if (assignPadding) {
        properties.padding.edgeIterator().forEach {
            when (it.second.unit) {
                YogaUnit.POINT -> setPadding(it.first, with(density) { (it.second.value).dp.toPx() })
                YogaUnit.PERCENT -> setPaddingPercent(it.first, it.second.value)
                else -> {
                    // noop
                }
            }
        }
    }

    // Offsets follow the same point/percent rule. An unsupported unit leaves that edge's previous
    // offset.
    properties.position.edgeIterator().forEach {
        when (it.second.unit) {
            YogaUnit.POINT -> setPosition(it.first, with(density) { (it.second.value).dp.toPx() })
            YogaUnit.PERCENT -> setPositionPercent(it.first, it.second.value)
            else -> {
                // noop
            }
        }
    }

    // Left maps to START and right to END, so under RTL direction the left value lands on the
    // right edge. A missing side is written as 0 px, which clears any earlier border.
    if (assignBorder) {
        properties.border.apply {
            setBorder(YogaEdge.START, with(density) { (left ?: 0f).dp.toPx() })
            setBorder(YogaEdge.END, with(density) { (right ?: 0f).dp.toPx() })
            setBorder(YogaEdge.BOTTOM, with(density) { (bottom ?: 0f).dp.toPx() })
            setBorder(YogaEdge.TOP, with(density) { (top ?: 0f).dp.toPx() })
        }
    }
}

// Padding order: start, top, end, bottom
fun Modifier.applyBorderPadding(border: FlexLayoutBorder): Modifier = padding(
    (border.left ?: 0f).dp,
    (border.top ?: 0f).dp,
    (border.right ?: 0f).dp,
    (border.bottom ?: 0f).dp
)

/**
 * Only point values become padding. Start uses start's pointValueOrNull, falling back to left when
 * start is absent or yields null, then to 0 dp. End does the same with right. For example, start
 * at a percent with left at 8 points gives 8 dp of start padding.
 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.applyMarginPadding(margins: FlexLayoutSides): Modifier {
    val start =
        margins.start?.let { it.pointValueOrNull() } ?: margins.left?.let { it.pointValueOrNull() }
        ?: 0f

    val end =
        margins.end?.let { it.pointValueOrNull() } ?: margins.right?.let { it.pointValueOrNull() }
        ?: 0f

    return padding(
        start.dp,
        (margins.top?.let { it.pointValueOrNull() } ?: 0f).dp,
        end.dp,
        (margins.bottom?.let { it.pointValueOrNull() } ?: 0f).dp
    )
}

/**
 * Both Compose directions are mapped, so START/END edges on the node resolve to the matching
 * physical side.
 */
fun YogaNode.setLayoutDirection(direction: LayoutDirection) {
    when (direction) {
        LayoutDirection.Ltr -> setDirection(YogaDirection.LTR)
        LayoutDirection.Rtl -> setDirection(YogaDirection.RTL)
    }
}
