/*
 * Draws a single-colour line under each RecyclerView row except the last. getItemOffsets reserves
 * the vertical gap, and onDrawOver paints the theme's divider colour into that gap after the
 * children are drawn.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R
import com.dradatro.android.themes.ThemeUtil

class DividerItemDecorationBetweenRows(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: ColorDrawable
    private val dividerHeight: Int

    init {
        divider = ColorDrawable(ThemeUtil.getColor(R.attr.dividerColor, context))
        // Falls back to one pixel only when resources is null.
        dividerHeight =
            context.resources?.getDimensionPixelSize(com.dradatro.android.results.lite.R.dimen.divider_height) ?: 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Reserves dividerHeight below a row unless its adapter position equals the adapter item
        // count minus one.
        if (parent.getChildAdapterPosition(view) != state.itemCount - 1) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // Iterates attached children, not adapter items, and skips the last child: with 5 children
        // on screen, lines are drawn under children 0 through 3.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            val left = parent.paddingLeft
            // The line starts below the child's bottom margin and spans the parent's width minus
            // its left and right padding.
            val top = child.bottom + params.bottomMargin
            val right = parent.width - parent.paddingRight
            val bottom = top + dividerHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
