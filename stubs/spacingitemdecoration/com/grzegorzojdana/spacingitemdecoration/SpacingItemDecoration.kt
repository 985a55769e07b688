// Replacement of SpacingItemDecoration (com.grzegorzojdana.spacingitemdecoration), written for this
// project from its callers.
package com.grzegorzojdana.spacingitemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts spacing.horizontal between items side by side and spacing.vertical between items one above
 * the other, none at the outer edges. In a grid every column keeps the same width.
 */
class SpacingItemDecoration(val spacing: Spacing) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanCount = layoutManager.spanCount
                val lookup = layoutManager.spanSizeLookup
                val spanIndex = lookup.getSpanIndex(position, spanCount)
                val spanSize = lookup.getSpanSize(position)
                val line = lookup.getSpanGroupIndex(position, spanCount)
                // Each column gives up the same share of the gaps between the columns.
                val across = if (layoutManager.orientation == RecyclerView.VERTICAL) spacing.horizontal else spacing.vertical
                val along = if (layoutManager.orientation == RecyclerView.VERTICAL) spacing.vertical else spacing.horizontal
                val start = across * spanIndex / spanCount
                val end = across - across * (spanIndex + spanSize) / spanCount
                val before = if (line > 0) along else 0
                if (layoutManager.orientation == RecyclerView.VERTICAL) {
                    outRect.set(start, before, end, 0)
                } else {
                    outRect.set(before, start, 0, end)
                }
            }
            is LinearLayoutManager -> {
                if (position == 0) return
                if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
                    outRect.left = spacing.horizontal
                } else {
                    outRect.top = spacing.vertical
                }
            }
        }
    }
}
