/*
 * Shared measuring helpers for the video layouts. One measures the child at a chosen size and
 * centers it in a layout clamped to the container. Another measures a placeholder when no video
 * size is known. Two more compute sizes with a given ratio that fill the maximum width or the
 * maximum height.
 */
package com.lorvidex.latte.compose.video

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.isSatisfiedBy
import kotlin.math.roundToInt

/**
 * The child may end up larger or smaller than the layout: the layout size is clamped into the
 * container range and VideoCenterPlacement centers the child within it.
 */
fun measureAndPlaceVideoInCenter(
    scope: MeasureScope,
    measurable: Measurable,
    constraints: Constraints,
    containerConstraints: Constraints
) = with(scope) {
    val placeable = measurable.measure(constraints)

    val width = placeable.width.coerceIn(containerConstraints.minWidth, containerConstraints.maxWidth)
    val height = placeable.height.coerceIn(containerConstraints.minHeight, containerConstraints.maxHeight)

    layout(
        width = width,
        height = height,
        placementBlock = VideoCenterPlacement(width, placeable, height, this@with)
    )
}

/**
 * Each axis takes the container's fixed size if it has one, otherwise 1 pixel; for example, a
 * fixed width of 300 with a loose height gives 300x1.
 */
fun minimumVideoSize(constraints: Constraints, measurable: Measurable, scope: MeasureScope) =
    with(scope) {
        val placeable = measurable.measure(
            Constraints.fixed(
                if (constraints.hasFixedWidth) {
                    constraints.minWidth
                } else 1,
                if (constraints.hasFixedHeight) {
                    constraints.minHeight
                } else 1
            )
        )
        val width = placeable.width
        val height = placeable.height

        layout(
            width = width,
            height = height,
            placementBlock = MinimumVideoSizePlacement(placeable)
        )
    }

/** Size filling the maximum height with the given ratio, or [IntSize.Zero] if there is none. */
fun sizeFromHeight(constraints: Constraints, ratio: Float, fits: Boolean): IntSize {
    val maxHeight = constraints.maxHeight
    // An unbounded height has no finite fill size, so it yields IntSize.Zero; a width that rounds
    // to 0 is also rejected, and with fits set to true, so is any size outside the constraints.
    if (maxHeight != Constraints.Infinity) {
        val width = (maxHeight * ratio).roundToInt()
        if (width > 0) {
            val size = IntSize(width, maxHeight)
            if (!fits || constraints.isSatisfiedBy(size)) {
                return size
            }
        }
    }
    return IntSize.Zero
}

/** Size filling the maximum width with the given ratio, or [IntSize.Zero] if there is none. */
fun sizeFromWidth(constraints: Constraints, ratio: Float, fits: Boolean): IntSize {
    val maxWidth = constraints.maxWidth
    if (maxWidth != Constraints.Infinity) {
        // Example: maxWidth 1000 and ratio 0.5 give 1000x2000, which is returned only if fits is
        // false or the constraints allow a height of 2000.
        val height = (maxWidth / ratio).roundToInt()
        if (height > 0) {
            val size = IntSize(maxWidth, height)
            if (!fits || constraints.isSatisfiedBy(size)) {
                return size
            }
        }
    }
    return IntSize.Zero
}
