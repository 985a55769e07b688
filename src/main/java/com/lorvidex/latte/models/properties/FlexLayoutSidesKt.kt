/*
 * Extension helpers over FlexLayoutSides. They resolve logical start and end against a Compose
 * layout direction, and list all six edges as Yoga edge/value pairs.
 */
@file:JvmName("FlexLayoutSidesKt")

package com.lorvidex.latte.models.properties

import androidx.compose.ui.unit.LayoutDirection
import com.facebook.yoga.YogaEdge
import com.facebook.yoga.YogaUnit
import com.facebook.yoga.YogaValue

/**
 * An explicit start wins; otherwise Ltr uses left and any other direction uses right. For example,
 * start null, right 8 and Rtl gives 8.
 */
fun FlexLayoutSides.resolveStart(layoutDirection: LayoutDirection) =
    start ?: if (layoutDirection === LayoutDirection.Ltr) left else right

fun FlexLayoutSides.resolveEnd(layoutDirection: LayoutDirection) =
    end ?: if (layoutDirection === LayoutDirection.Ltr) right else left

/**
 * Yields six pairs in fixed order, with unset sides given as NaN UNDEFINED values.
 */
fun FlexLayoutSides.edgeIterator(): Iterator<Pair<YogaEdge, YogaValue>> = arrayOf(
    YogaEdge.LEFT to (left ?: YogaValue(Float.NaN, YogaUnit.UNDEFINED)),
    YogaEdge.RIGHT to (right ?: YogaValue(Float.NaN, YogaUnit.UNDEFINED)),
    YogaEdge.TOP to (top ?: YogaValue(Float.NaN, YogaUnit.UNDEFINED)),
    YogaEdge.BOTTOM to (bottom ?: YogaValue(Float.NaN, YogaUnit.UNDEFINED)),
    YogaEdge.START to (start ?: YogaValue(Float.NaN, YogaUnit.UNDEFINED)),
    YogaEdge.END to (end ?: YogaValue(Float.NaN, YogaUnit.UNDEFINED)),
).asSequence().iterator()
