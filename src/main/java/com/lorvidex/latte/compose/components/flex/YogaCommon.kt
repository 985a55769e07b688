/*
 * Pushes Compose measurement constraints into a Yoga node's size styles and works out which sizes
 * to give Yoga as the available parent size. calculateProvidedYogaParentDimensions fixes or clamps
 * width and height through the constrain helpers, which only ever tighten an existing point limit.
 * It returns NaN for any axis Yoga should treat as undefined. resolvePercentageSizes separately
 * turns percentage sizes into points, measured against a scroll viewport size.
 */
package com.lorvidex.latte.compose.components.flex

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.unit.Constraints
import com.lorvidex.latte.extensions.pointValueOrNull
import com.facebook.yoga.YogaAlign
import com.facebook.yoga.YogaFlexDirection
import com.facebook.yoga.YogaNode
import com.facebook.yoga.YogaUnit

/**
 * A fixed constraint becomes an exact size, a bounded one only caps the max, and a nonzero min
 * raises the min. The result is (width, height). For example, a fixed width of 300 yields 300. A
 * bounded max of 500 with a percent width yields 500, so the percentage has a base. Anything else
 * yields NaN.
 */
internal fun YogaNode.calculateProvidedYogaParentDimensions(
    constraints: Constraints,
    alignSelf: YogaAlign?,
    parentAlignItems: YogaAlign?,
): Pair<Float, Float> {

    // AUTO defers to the parent's alignItems, falling back to STRETCH
    val effectiveAlignSelf = if (alignSelf == YogaAlign.AUTO) parentAlignItems ?: YogaAlign.STRETCH else alignSelf

    // In column directions the cross-axis width is also handed to Yoga when the child stretches,
    // so a stretched column fills the bounded width; rows get no such treatment for height.
    if (flexDirection == YogaFlexDirection.COLUMN || flexDirection == YogaFlexDirection.COLUMN_REVERSE) {
        if (constraints.hasFixedHeight) {
            setHeight(constraints.minHeight.toFloat())
        } else if (constraints.hasBoundedHeight) {
            constrainMaxHeight(constraints.maxHeight.toFloat())
        }
        if (constraints.hasFixedWidth) {
            setWidth(constraints.minWidth.toFloat())
        } else if (constraints.hasBoundedWidth) {
            constrainMaxWidth(constraints.maxWidth.toFloat())
        }
        if (constraints.minWidth != 0) {
            constrainMinWidth(constraints.minWidth.toFloat())
        }
        if (constraints.minHeight != 0) {
            constrainMinHeight(constraints.minHeight.toFloat())
        }

        // A null alignSelf matches neither STRETCH nor AUTO, so width stays NaN unless it is fixed
        // or a percent needs a base; AUTO survives only when the parent's alignItems is itself
        // AUTO.
        return when {
            constraints.hasFixedWidth -> constraints.minWidth.toFloat()

            constraints.hasBoundedWidth && width.unit == YogaUnit.PERCENT -> constraints.maxWidth.toFloat()

            (effectiveAlignSelf == YogaAlign.STRETCH || effectiveAlignSelf == YogaAlign.AUTO) && constraints.hasBoundedWidth -> constraints.maxWidth.toFloat()

            else -> Float.NaN
        } to when {
            constraints.hasFixedHeight -> constraints.minHeight.toFloat()

            constraints.hasBoundedHeight && height.unit == YogaUnit.PERCENT -> constraints.maxHeight.toFloat()

            else -> Float.NaN
        }
    }


    // Row directions clamp sizes the same way but offer a width or height to Yoga only when it is
    // fixed or a percentage needs a base.
    if (constraints.hasFixedWidth) {
        setWidth(constraints.minWidth.toFloat())
    } else if (constraints.hasBoundedWidth) {
        constrainMaxWidth(constraints.maxWidth.toFloat())
    }
    if (constraints.hasFixedHeight) {
        setHeight(constraints.minHeight.toFloat())
    } else if (constraints.hasBoundedHeight) {
        constrainMaxHeight(constraints.maxHeight.toFloat())
    }
    if (constraints.minWidth != 0) {
        constrainMinWidth(constraints.minWidth.toFloat())
    }
    if (constraints.minHeight != 0) {
        constrainMinHeight(constraints.minHeight.toFloat())
    }

    return when {
        constraints.hasFixedWidth -> constraints.minWidth.toFloat()

        constraints.hasBoundedWidth && width.unit == YogaUnit.PERCENT -> constraints.maxWidth.toFloat()

        else -> Float.NaN
    } to when {
        constraints.hasFixedHeight -> constraints.minHeight.toFloat()

        constraints.hasBoundedHeight && height.unit == YogaUnit.PERCENT -> constraints.maxHeight.toFloat()

        else -> Float.NaN
    }
}

internal fun YogaNode.constrainMaxHeight(constraintHeight: Float) {
    // A missing point max falls back to Float.MAX_VALUE so the constraint is taken; a tighter
    // existing point max is kept, e.g. max 200 with constraint 500 stays 200.
    setMaxHeight(minOf(maxHeight.pointValueOrNull() ?: Float.MAX_VALUE, constraintHeight))
}

internal fun YogaNode.constrainMaxWidth(constraintWidth: Float) {
    setMaxWidth(minOf(maxWidth.pointValueOrNull() ?: Float.MAX_VALUE, constraintWidth))
}

internal fun YogaNode.constrainMinHeight(constraintHeight: Float) {
    // The larger of the existing point min and the constraint is kept, so repeated calls only ever
    // raise the min.
    setMinHeight(maxOf(minHeight.pointValueOrNull() ?: Float.MIN_VALUE, constraintHeight))
}

internal fun YogaNode.constrainMinWidth(constraintWidth: Float) {
    setMinWidth(maxOf(minWidth.pointValueOrNull() ?: Float.MIN_VALUE, constraintWidth))
}

/**
 * Percentage width, min width and max width resolve against the viewport's maxWidth, and the
 * heights likewise against maxHeight. For example, a maxWidth of 400 with width 50% sets 200
 * points. An axis whose max is Int.MAX_VALUE (unbounded) keeps its percentages.
 */
internal fun YogaNode.resolvePercentageSizes(scrollViewportState: State<Constraints>) {
    // Read the viewport without registering a snapshot read observer
    val snapshot = Snapshot.takeSnapshot()
    val constraints = try {
        snapshot.enter { scrollViewportState.value }
    } finally {
        // Disposing in finally releases the read-only snapshot even if reading the state throws.
        snapshot.dispose()
    }

    if (width.unit == YogaUnit.PERCENT && constraints.maxWidth != Int.MAX_VALUE) {
        setWidth(constraints.maxWidth * width.value / 100f)
    }
    if (minWidth.unit == YogaUnit.PERCENT && constraints.maxWidth != Int.MAX_VALUE) {
        setMinWidth(constraints.maxWidth * minWidth.value / 100f)
    }
    if (maxWidth.unit == YogaUnit.PERCENT && constraints.maxWidth != Int.MAX_VALUE) {
        setMaxWidth(constraints.maxWidth * maxWidth.value / 100f)
    }

    if (height.unit == YogaUnit.PERCENT && constraints.maxHeight != Int.MAX_VALUE) {
        setHeight(constraints.maxHeight * height.value / 100f)
    }
    if (minHeight.unit == YogaUnit.PERCENT && constraints.maxHeight != Int.MAX_VALUE) {
        setMinHeight(constraints.maxHeight * minHeight.value / 100f)
    }
    if (maxHeight.unit == YogaUnit.PERCENT && constraints.maxHeight != Int.MAX_VALUE) {
        setMaxHeight(constraints.maxHeight * maxHeight.value / 100f)
    }
}
