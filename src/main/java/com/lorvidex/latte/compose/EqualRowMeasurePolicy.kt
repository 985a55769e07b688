/*
 * Divides the row's bounded width into equal columns, gives each child the width of its span and
 * places the children from the start edge onward. The tallest child sets the row height, and the
 * span defaults to 1 when a child sets none.
 */
package com.lorvidex.latte.compose

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.unit.Constraints

internal class EqualRowMeasurePolicy : MeasurePolicy {
    private fun colSpanOf(measurable: IntrinsicMeasurable): Int {
        val data = measurable.parentData as? EqualRowLayoutData
        return data?.colSpan ?: 1
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int = 0

    /**
     * Widest per-column share of any child times the total span, so every column can fit that width.
     */
    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int =
        measurables.maxOf { (it.maxIntrinsicWidth(height) + colSpanOf(it) - 1) / colSpanOf(it) } *
            measurables.sumOf { colSpanOf(it) }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int = 0

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int =
        measurables.maxOf { it.maxIntrinsicHeight(width) }

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // An unbounded max width counts as zero, so the row collapses to 0×0.
        val totalWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else 0

        if (totalWidth == 0 || measurables.isEmpty())
            return layout(0, 0) {}

        val totalColSpan = measurables.sumOf { colSpanOf(it) }
        // Integer division: a width of 100 with spans 1 and 2 gives a colWidth of 33, so the
        // children are 33 and 66 wide and 1px stays unused, though the row still reports a width
        // of 100.
        val colWidth = totalWidth / totalColSpan
        val placeables = measurables.map {
            val width = colSpanOf(it) * colWidth
            // The width is exact, while the height keeps the incoming range.
            it.measure(Constraints(width, width, constraints.minHeight, constraints.maxHeight))
        }
        // The list is non-empty here because the empty case returned early.
        val maxHeight = placeables.maxOf { it.height }

        return layout(totalWidth, maxHeight) {
            var offset = 0
            for (placeable in placeables) {
                // placeRelative mirrors x under right-to-left layout.
                placeable.placeRelative(offset, 0)
                offset += placeable.width
            }
        }
    }
}
