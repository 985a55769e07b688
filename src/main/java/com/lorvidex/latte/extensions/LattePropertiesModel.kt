package com.lorvidex.latte.extensions

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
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
    properties.width?.let {
        when (it.unit) {
            YogaUnit.POINT -> setWidth(density.N0(it.value))
            YogaUnit.PERCENT -> setWidthPercent(it.value)
            else -> setWidthAuto()
        }
    } ?: setWidthAuto()

    properties.minWidth?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMinWidth(density.N0(it.value))
            YogaUnit.PERCENT -> setMinWidthPercent(it.value)
            else -> setMinWidth(0f)
        }
    } ?: setMinWidth(0f)

    properties.maxWidth?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMaxWidth(density.N0(it.value))
            YogaUnit.PERCENT -> setMaxWidthPercent(it.value)
            else -> setMaxWidth(Float.POSITIVE_INFINITY)
        }
    } ?: setMaxWidth(Float.POSITIVE_INFINITY)

    properties.height?.let {
        when (it.unit) {
            YogaUnit.POINT -> setHeight(density.N0(it.value))
            YogaUnit.PERCENT -> setHeightPercent(it.value)
            else -> setHeightAuto()
        }
    } ?: setHeightAuto()

    properties.minHeight?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMinHeight(density.N0(it.value))
            YogaUnit.PERCENT -> setMinHeightPercent(it.value)
            else -> setMinHeight(0f)
        }
    } ?: setMinHeight(0f)

    properties.maxHeight?.let {
        when (it.unit) {
            YogaUnit.POINT -> setMaxHeight(density.N0(it.value))
            YogaUnit.PERCENT -> setMaxHeightPercent(it.value)
            else -> setMaxHeight(Float.POSITIVE_INFINITY)
        }
    } ?: setMaxHeight(Float.POSITIVE_INFINITY)

    // These are set only when present, so a node keeps its earlier direction, alignment and flex
    // values when a field is null.
    properties.direction?.let { setDirection(it) }
    properties.flexDirection?.let { setFlexDirection(it) }
    properties.justifyContent?.let { setJustifyContent(it) }
    properties.alignItems?.let { setAlignItems(it) }
    properties.alignSelf?.let { setAlignSelf(it) }
    properties.alignContent?.let { setAlignContent(it) }
    setPositionType(properties.positionType)
    properties.flexGrow?.let { setFlexGrow(it.toFloat()) }
    properties.flexWrap?.let { setWrap(it) }
    properties.flexShrink?.let { setFlexShrink(it.toFloat()) }
    properties.flexBasis?.let {
        when (it.unit) {
            YogaUnit.POINT -> setFlexBasis(density.N0(it.value))
            YogaUnit.PERCENT -> setFlexBasisPercent(it.value)
            else -> setFlexBasisAuto()
        }
    } ?: setFlexBasisAuto()
    properties.flex?.let { setFlex(it.toFloat()) }
    properties.aspectRatio?.let { setAspectRatio(it.toFloat()) }

    // Only margins accept AUTO. For any edge whose unit isn't handled, that edge keeps whatever
    // the node already had.
    properties.margin.edgeIterator().forEach {
        when (it.second.unit) {
            YogaUnit.POINT -> setMargin(it.first, density.N0(it.second.value))
            YogaUnit.PERCENT -> setMarginPercent(it.first, it.second.value)
            YogaUnit.AUTO -> setMarginAuto(it.first)
            else -> {
                // noop
            }
        }
    }

    // When assignPadding is false, padding is left untouched on the node.
    if (assignPadding) {
        properties.padding.edgeIterator().forEach {
            when (it.second.unit) {
                YogaUnit.POINT -> setPadding(it.first, density.N0(it.second.value))
                YogaUnit.PERCENT -> setPaddingPercent(it.first, it.second.value)
                else -> {
                    // noop
                }
            }
        }
    }

    // Position never accepts AUTO, unlike margin.
    properties.position.edgeIterator().forEach {
        when (it.second.unit) {
            YogaUnit.POINT -> setPosition(it.first, density.N0(it.second.value))
            YogaUnit.PERCENT -> setPositionPercent(it.first, it.second.value)
            else -> {
                // noop
            }
        }
    }

    if (assignBorder) {
        // Missing sides count as 0. Left and right map to START and END, so borders flip with the
        // layout direction.
        properties.border.apply {
            setBorder(YogaEdge.START, density.N0(left ?: 0f))
            setBorder(YogaEdge.END, density.N0(right ?: 0f))
            setBorder(YogaEdge.BOTTOM, density.N0(bottom ?: 0f))
            setBorder(YogaEdge.TOP, density.N0(top ?: 0f))
        }
    }
}

// Padding order: start, top, end, bottom
fun Modifier.applyBorderPadding(border: FlexLayoutBorder): Modifier = PaddingKt.i(
    this,
    (border.left ?: 0f),
    (border.top ?: 0f),
    (border.right ?: 0f),
    (border.bottom ?: 0f)
)

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.applyMarginPadding(margins: FlexLayoutSides): Modifier {
    // A start value takes priority over left, and end over right. For example, start = null and
    // left = 8 gives 8. If neither side gives a value, 0 is used.
    val start =
        margins.start?.let { pointValueOrNull(it) } ?: margins.left?.let { pointValueOrNull(it) }
        ?: 0f

    val end =
        margins.end?.let { pointValueOrNull(it) } ?: margins.right?.let { pointValueOrNull(it) }
        ?: 0f

    return PaddingKt.i(
        this,
        start,
        margins.top?.let { pointValueOrNull(it) } ?: 0f,
        end,
        margins.bottom?.let { pointValueOrNull(it) } ?: 0f
    )
}

/**
 * This maps the Compose layout direction onto the node, so START and END edges resolve to the
 * correct side.
 */
fun YogaNode.setLayoutDirection(direction: LayoutDirection) {
    when (direction) {
        LayoutDirection.Ltr -> setDirection(YogaDirection.LTR)
        LayoutDirection.Rtl -> setDirection(YogaDirection.RTL)
    }
}
