/*
 * Bridges Yoga's measure callback to Compose. Yoga's width and height with their modes become
 * Compose Constraints, and the Measurable is measured against them. The resulting Placeable is
 * stored on the cache item, and its size is packed into the Long that YogaMeasureOutput returns to
 * Yoga.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode

internal class MeasurableMeasureFunction(
    private val measurable: Measurable,
    private val cacheItem: LatteFlexMeasurementCacheItem
) : YogaMeasureFunction {
    @Suppress("MagicNumber")
    override fun measure(node: YogaNode, with: Float, widthMode: YogaMeasureMode, height: Float, heightMode: YogaMeasureMode): Long {
        // UNDEFINED leaves the upper bound open, while EXACTLY and AT_MOST both cap at the given
        // size truncated to Int, so 120.7 becomes 120.
        val maxWidth: Int = when (widthMode) {
            YogaMeasureMode.UNDEFINED -> Int.MAX_VALUE
            YogaMeasureMode.EXACTLY -> with.toInt()
            YogaMeasureMode.AT_MOST -> with.toInt()
        }
        val maxHeight: Int = when (heightMode) {
            YogaMeasureMode.UNDEFINED -> Int.MAX_VALUE
            YogaMeasureMode.EXACTLY -> height.toInt()
            YogaMeasureMode.AT_MOST -> height.toInt()
        }
        // Only EXACTLY sets a minimum: EXACTLY 100 gives a 100..100 range, while AT_MOST 100 gives
        // 0..100.
        val minWidth = when (widthMode) {
            YogaMeasureMode.UNDEFINED -> 0
            YogaMeasureMode.EXACTLY -> with.toInt()
            YogaMeasureMode.AT_MOST -> 0
        }
        val minHeight = when (heightMode) {
            YogaMeasureMode.UNDEFINED -> 0
            YogaMeasureMode.EXACTLY -> height.toInt()
            YogaMeasureMode.AT_MOST -> 0
        }
        val placeable = measurable.measure(Constraints(minWidth, maxWidth, minHeight, maxHeight))
        // Each call overwrites the placeable from any earlier call, so the cache item holds the
        // result of Yoga's last measure pass.
        cacheItem.placeable = placeable
        return YogaMeasureOutput.make(placeable.width, placeable.height)
    }
}
