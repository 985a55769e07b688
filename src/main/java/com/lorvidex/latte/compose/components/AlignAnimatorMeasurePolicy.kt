/*
 * Lays out children left to right in wrapping rows, then shifts each row horizontally by an
 * alignment that can animate between two keyframes. Measuring first measures every child within
 * the parent's maximum size. It then packs children greedily into rows, recording each row's first
 * index, count, width and height. Both State values are read only inside the placement block. The
 * row offset comes from the parent's alignItems, or from a rounded blend of the two selected
 * keyframes' offsets.
 */
package com.lorvidex.latte.compose.components

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrain
import com.lorvidex.latte.compose.animations.SelectedKeyFrameModel
import com.lorvidex.latte.compose.components.flex.yogaDataOf
import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.resolveFlexConstraints
import com.lorvidex.latte.models.LattePropertiesModel
import com.facebook.yoga.YogaAlign
import kotlin.math.roundToInt

internal class AlignAnimatorMeasurePolicy(
    private val parentLayoutProperties: State<LattePropertiesModel>,
    private val selectedKeyFramesState: State<SelectedKeyFrameModel?>
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val maxWidth = constraints.maxWidth
        // Wrapping needs a finite row width; without one nothing is placed and the layout reports
        // zero size.
        if (!constraints.hasBoundedWidth) {
            LatteLog.logDebug("alignAnimator must have set width")
            return layout(0, 0) {}
        }
        // Drops the minimums so children may be smaller than the parent, while the parent's
        // maximums stay the ceiling.
        val flexedConstraints = Constraints(0, constraints.maxWidth, 0, constraints.maxHeight)
        val measuredChildren = measurables.map {
            // Children without yoga data fall back to default properties.
            val yogaLayoutProperties = it.yogaDataOf()?.yogaProperties ?: LattePropertiesModel()
            val itemConstraints = yogaLayoutProperties.resolveFlexConstraints(
                flexedConstraints.maxWidth,
                flexedConstraints.maxHeight,
                this,
                layoutDirection
            )
            // Clamps each child's flex-derived constraints into the parent bounds, so a measured
            // child is never wider than maxWidth.
            val childConstraints = itemConstraints.constrain(flexedConstraints)
            it.measure(childConstraints)
        }

        val lineMetadata = mutableListOf<LineMetadata>()
        var totalHeightNeeded = 0
        var i = 0
        while (i < measuredChildren.size) {
            val lineHeight: Int
            var widthLeft = maxWidth
            var numChildrenPutOnLine = 0
            for (j in i until measuredChildren.size) {
                val curChild = measuredChildren[j]
                // Greedy fit: the row ends at the first child that would overflow, and children
                // are never reordered to fill gaps.
                if (widthLeft < curChild.width) {
                    break
                }
                widthLeft -= curChild.width
                numChildrenPutOnLine += 1
            }
            // Guarantees at least one child per row so i always advances. E.g. maxWidth 100 with
            // widths 60, 50, 30 gives rows [60] and [50, 30].
            if (numChildrenPutOnLine < 1) {
                numChildrenPutOnLine = 1
            }
            // The summed width of the row's children is what alignment centres or right-aligns.
            val widthUsed = (i until i + numChildrenPutOnLine).sumOf { measuredChildren[it].width }
            lineHeight = (i until i + numChildrenPutOnLine).map {
                measuredChildren[it].height
            }.maxOrNull() ?: 0
            totalHeightNeeded += lineHeight
            lineMetadata.add(
                LineMetadata(
                    firstChildIndex = i,
                    numChildren = numChildrenPutOnLine,
                    totalWidth = widthUsed,
                    lineHeight = lineHeight
                )
            )
            i += numChildrenPutOnLine
        }

        return layout(maxWidth, totalHeightNeeded) {
            // Rows use start alignment when the parent sets no alignItems.
            val defaultAlignItems = parentLayoutProperties.value.alignItems ?: YogaAlign.FLEX_START
            val selectedKeyFrames = selectedKeyFramesState.value
            var currentLineTop = 0
            for (line in lineMetadata) {
                var xLine = if (selectedKeyFrames == null) {
                    computeAlignOffset(maxWidth, line.totalWidth, defaultAlignItems)
                } else {
                    //interpolate between values
                    val currentAlign = selectedKeyFrames.first.properties.alignItems ?: defaultAlignItems
                    val currentOffset = computeAlignOffset(maxWidth, line.totalWidth, currentAlign)
                    val nextAlign = selectedKeyFrames.second.properties.alignItems ?: defaultAlignItems
                    val nextOffset = computeAlignOffset(maxWidth, line.totalWidth, nextAlign)
                    val xDiff = nextOffset - currentOffset
                    // E.g. maxWidth 100, row width 40, FLEX_START to FLEX_END at progress 0.25:
                    // offsets 0 and 60, so the row starts at 15.
                    val adjust = (xDiff * selectedKeyFrames.progress).roundToInt()
                    currentOffset + adjust
                }

                for (idx in line.firstChildIndex until (line.firstChildIndex + line.numChildren)) {
                    val child = measuredChildren[idx]
                    // placeRelative mirrors the x position in right-to-left layouts.
                    child.placeRelative(xLine, currentLineTop)
                    xLine += child.width
                }

                currentLineTop += line.lineHeight
            }
        }
    }

    /**
     * Describes one row: which slice of measuredChildren it holds, their combined width, and the
     * tallest child's height.
     */
    data class LineMetadata(
        val firstChildIndex: Int,
        val numChildren: Int,
        val totalWidth: Int,
        val lineHeight: Int
    )

    private companion object {

        /**
         * Returns the x offset of a row's left edge.
         */
        fun computeAlignOffset(
            totalWidth: Int,
            totalChildWidth: Int,
            alignItems: YogaAlign
        ) = when (alignItems) {
            YogaAlign.FLEX_END ->
                (totalWidth - totalChildWidth).coerceAtMost(totalWidth)

            // Halves are taken with integer division, e.g. width 101 and row 41 give 50 - 20 = 30.
            YogaAlign.CENTER ->
                (totalWidth / 2 - totalChildWidth / 2).coerceAtMost(totalWidth)

            YogaAlign.FLEX_START -> 0
            // These modes are logged and laid out as start alignment.
            YogaAlign.AUTO,
            YogaAlign.STRETCH,
            YogaAlign.BASELINE,
            YogaAlign.SPACE_BETWEEN,
            YogaAlign.SPACE_AROUND -> {
                LatteLog.logDebug("Unsupported alignment for LatteAlignAnimatorView: %s", alignItems)
                0
            }
        }
    }
}
