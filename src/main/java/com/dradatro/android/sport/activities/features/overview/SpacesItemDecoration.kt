/*
 * Spaces out the cells of a GridLayoutManager grid, leaving header rows that span more than one
 * column with no offsets. Single-span cells get half the spacing on each inner side and on top and
 * bottom, so two neighbours add up to the full spacing.
 */
package com.dradatro.android.sport.activities.features.overview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(spacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    private val halfSpacing = spacing / 2

    @Suppress("ReturnCount")
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as GridLayoutManager.LayoutParams
        if (lp.spanSize > 1) {
            // Do not add any space offset for the header view.
            return
        }
        val spanIndex: Int = lp.spanIndex
        // For example, with spacing 16 and spanCount 2, the left cell gets right 8 and the right
        // cell gets left 8, giving a 16 gap and 0 at the outer edges.
        if (spanIndex > 0) {
            outRect.left = halfSpacing
        }
        if (spanIndex < spanCount - 1) {
            outRect.right = halfSpacing
        }
        outRect.top = halfSpacing
        outRect.bottom = halfSpacing
    }
}
