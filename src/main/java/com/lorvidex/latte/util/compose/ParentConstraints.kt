/*
 * Writes the incoming maximum size for the chosen axes into a shared MutableState on each measure
 * pass, and leaves the child's own measuring and placement unchanged.
 */
package com.lorvidex.latte.util.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints

fun Modifier.captureConstraints(
    target: MutableState<Constraints>,
    captureHorizontally: Boolean,
    captureVertically: Boolean,
): Modifier = this.layout { measurable, constraints ->
    // Axes that are not captured are left unbounded.
    val maxWidth = if (captureHorizontally) constraints.maxWidth else Constraints.Infinity
    val maxHeight = if (captureVertically) constraints.maxHeight else Constraints.Infinity
    // Minimums are dropped and reset to 0, so a captured maxWidth of 300 is stored as the range 0
    // to 300.
    val newConstrains = Constraints(maxWidth = maxWidth, maxHeight = maxHeight)
    target.value = newConstrains

    // The child is measured with the original constraints, not the captured ones.
    val placeable = measurable.measure(constraints)
    layout(placeable.width, placeable.height) {
        placeable.place(0, 0)
    }
}
