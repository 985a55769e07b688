/*
 * Adds right-hand spacing after every card except the last one.
 */
package com.dradatro.android.ui.components.slidingcards

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalDividerSpacing(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter, lastPosition is 0, so the first item gets no spacing.
        val lastPosition = parent.adapter?.let { it.itemCount - 1 } ?: 0
        if (parent.getChildAdapterPosition(view) != lastPosition) {
            outRect.right = spacing
        }
    }
}
