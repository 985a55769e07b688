/*
 * Adds a fixed bottom gap of spacing pixels below each visible list item; invisible or gone items
 * get no gap, so hidden rows leave no empty space.
 */
package com.dradatro.android.creatorsclub.ui.premiumredemption.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class VerticalSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val isVisible = view.visibility == View.VISIBLE
        if (isVisible) {
            outRect.bottom = spacing
        }
    }
}
