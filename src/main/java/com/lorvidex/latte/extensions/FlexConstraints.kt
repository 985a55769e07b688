/*
 * Turns an item's size and position properties into Compose Constraints for measuring it inside a
 * parent of the given size. It starts from the min and max bounds, then narrows each axis in a
 * fixed order: explicit width or height first, then opposite position insets, then aspect ratio. A
 * later step acts only on an axis that is still a range, and each step clamps its value into the
 * current bounds and sets min equal to max.
 */
package com.lorvidex.latte.extensions

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import com.lorvidex.latte.models.LattePropertiesModel
import com.lorvidex.latte.models.properties.resolveEnd
import com.lorvidex.latte.models.properties.resolveStart
import kotlin.math.roundToInt

/**
 * Applies Flex like constraints to the measurement of an item
 *
 * @receiver The resolved properties to the actual values
 * @param parentWidth Width of the parent
 * @param parentHeight Height of the parent
 * @param density Density
 * @param layoutDirection Layout direction
 */
internal fun LattePropertiesModel.resolveFlexConstraints(
    parentWidth: Int,
    parentHeight: Int,
    density: Density,
    layoutDirection: LayoutDirection,
): Constraints {
    // A missing minimum means 0 and a missing maximum means unbounded.
    var minWidth = this.minWidth?.resolveToInteger(parentWidth, density) ?: 0
    var maxWidth = this.maxWidth?.resolveToInteger(parentWidth, density) ?: Int.MAX_VALUE
    var minHeight = this.minHeight?.resolveToInteger(parentHeight, density) ?: 0
    var maxHeight = this.maxHeight?.resolveToInteger(parentHeight, density) ?: Int.MAX_VALUE

    val width = this.width?.resolveToInteger(parentWidth, density)
    // For example, a width of 500 with a max of 300 gives a fixed width of 300.
    width?.also {
        minWidth = it.coerceIn(minWidth, maxWidth)
        maxWidth = minWidth
    }

    val height = this.height?.resolveToInteger(parentHeight, density)
    height?.also {
        minHeight = it.coerceIn(minHeight, maxHeight)
        maxHeight = minHeight
    }

    val position = this.position

    // Insets only apply when width was not already fixed by an explicit width.
    if (minWidth != maxWidth) {
        val start = position.resolveStart(layoutDirection)
            ?.resolveToInteger(parentWidth, density)
        val end = position.resolveEnd(layoutDirection)
            ?.resolveToInteger(parentWidth, density)
        if (start != null && end != null) {
            // For example, a parent of 400 with start 20 and end 30 gives a fixed width of 350,
            // before clamping.
            minWidth = (parentWidth - end - start).coerceIn(minWidth, maxWidth)
            maxWidth = minWidth
        }
    }

    if (minHeight != maxHeight) {
        val top = position.top?.resolveToInteger(parentHeight, density)
        val bottom = position.bottom?.resolveToInteger(parentHeight, density)
        if (top != null && bottom != null) {
            minHeight = (parentHeight - bottom - top).coerceIn(minHeight, maxHeight)
            maxHeight = minHeight
        }
    }

    // The ratio is width over height. Height is derived first when it is free and width is
    // bounded, so a maxWidth of 300 and a ratio of 1.5 give a height of 200.
    this.aspectRatio?.also {
        if (minHeight != maxHeight && maxWidth != Int.MAX_VALUE) {
            minHeight = (maxWidth / it).roundToInt().coerceIn(minHeight, maxHeight)
            maxHeight = minHeight
        } else if (minWidth != maxWidth && maxHeight != Int.MAX_VALUE) {
            // This branch runs only if height is already fixed or width is unbounded, and it uses
            // maxHeight as the height.
            minWidth = (it * maxHeight).roundToInt().coerceIn(minWidth, maxWidth)
            maxWidth = minWidth
        }
    }

    return Constraints(minWidth, maxWidth, minHeight, maxHeight)
}
