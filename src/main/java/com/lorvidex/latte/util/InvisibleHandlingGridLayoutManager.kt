/*
 * Grid layout manager that gives children that are not VISIBLE zero measured size. It estimates
 * the vertical scroll offset from heights it remembered. onLayoutCompleted records each laid-out
 * child's height by adapter position. computeVerticalScrollOffset adds the first visible item's
 * distance above the top to the stored heights of all earlier positions.
 */
package com.lorvidex.latte.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/*
 * LayoutManager that correctly calculates the scroll offset for grid layouts with invisible views
 */
internal class InvisibleHandlingGridLayoutManager : GridLayoutManager {

    constructor(context: Context, spanCount: Int) : super(context, spanCount)
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int, defaultStyleResource: Int) : super(
        context,
        attributeSet,
        defaultStyle,
        defaultStyleResource
    )

    /**
     * Positions never laid out are absent here and count as 0.
     */
    private val heightsByPosition = linkedMapOf<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) {
            return 0
        }

        val firstChildIndex = findFirstVisibleItemPosition()
        val firstChild = findViewByPosition(firstChildIndex) ?: return 0

        // The child's y is negative once it is scrolled past the top, so negating it gives the
        // pixels hidden.
        val scroll = -firstChild.y.toInt()

        // With the first visible item at 3, stored heights {0:100, 1:0, 2:50} and y = -20, the
        // offset is 20 + 150 = 170.
        val skippedIndexesHeight = (0 until firstChildIndex).sumOf {
            heightsByPosition.getOrElse(it) { 0 }
        }

        return scroll + skippedIndexesHeight
    }

    /**
     * INVISIBLE and GONE children report zero decorated size, so the layout reserves no space for
     * them.
     */
    override fun getDecoratedMeasuredHeight(child: View) =
        if (child.visibility == View.VISIBLE) {
            super.getDecoratedMeasuredHeight(child)
        } else {
            0
        }

    override fun getDecoratedMeasuredWidth(child: View) =
        if (child.visibility == View.VISIBLE) {
            super.getDecoratedMeasuredWidth(child)
        } else {
            0
        }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        (0 until childCount).mapNotNull {
            getChildAt(it)
        }.forEach {
            // Overwrites the stored height for a position each time it is laid out, so the values
            // follow the latest layout.
            heightsByPosition[getPosition(it)] = it.height
        }
    }
}
