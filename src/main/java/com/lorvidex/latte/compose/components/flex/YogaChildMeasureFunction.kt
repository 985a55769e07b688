/*
 * Lets Yoga measure a Compose child while keeping what the measurement produced. Each callback
 * turns Yoga's sizes and modes into Constraints and records them on the YogaChild. It then
 * measures the Measurable and puts the Placeable into a map shared with the caller, keyed by that
 * Measurable. The caller can later place the child from that map without measuring again.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import com.facebook.yoga.YogaMeasureFunction
import com.facebook.yoga.YogaMeasureMode
import com.facebook.yoga.YogaMeasureOutput
import com.facebook.yoga.YogaNode
import java.util.HashMap

internal class YogaChildMeasureFunction(
    private val yogaChild: YogaChild,
    private val measurable: Measurable,
    private val placeables: HashMap<Measurable, Placeable>
) : YogaMeasureFunction {
    override fun measure(node: YogaNode, width: Float, widthMode: YogaMeasureMode, height: Float, heightMode: YogaMeasureMode): Long {
        // UNDEFINED maps to an unbounded maximum, and the other two modes cap at the given size
        // truncated to Int.
        val maxWidth: Int = when (widthMode) {
            YogaMeasureMode.UNDEFINED -> Int.MAX_VALUE
            YogaMeasureMode.EXACTLY -> width.toInt()
            YogaMeasureMode.AT_MOST -> width.toInt()
        }
        val maxHeight: Int = when (heightMode) {
            YogaMeasureMode.UNDEFINED -> Int.MAX_VALUE
            YogaMeasureMode.EXACTLY -> height.toInt()
            YogaMeasureMode.AT_MOST -> height.toInt()
        }
        // A minimum is set only for EXACTLY, so AT_MOST 80 yields 0..80 and EXACTLY 80 yields
        // 80..80.
        val minWidth = when (widthMode) {
            YogaMeasureMode.UNDEFINED -> 0
            YogaMeasureMode.EXACTLY -> width.toInt()
            YogaMeasureMode.AT_MOST -> 0
        }
        val minHeight = when (heightMode) {
            YogaMeasureMode.UNDEFINED -> 0
            YogaMeasureMode.EXACTLY -> height.toInt()
            YogaMeasureMode.AT_MOST -> 0
        }
        val constraints = Constraints(minWidth, maxWidth, minHeight, maxHeight)
        // The constraints are kept on the child so the size it was last measured against can be
        // read later.
        yogaChild.constraints = constraints
        val placeable = measurable.measure(constraints)
        // A repeated measure of the same Measurable replaces its earlier entry, so the map keeps
        // only the latest Placeable.
        placeables[measurable] = placeable
        return YogaMeasureOutput.make(placeable.width, placeable.height)
    }
}
