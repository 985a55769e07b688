/*
 * Gives each child the layout manager's fixed itemWidth and an exact height equal to the largest
 * height seen so far. Each child is first measured loosely to learn its natural height, then
 * measured again at the running maximum. measureChildWithMargins and measureChild keep separate
 * maxima. Neither maximum is ever reset, so cards never shrink after a taller one has been
 * measured.
 */
package com.dradatro.android.ui.components.slidingcards

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec

/**
 * This is a tweaked version of the normal WeightedHorizontalLinearLayoutManager
 * RecyclerView.LayoutManager implementation that supports dynamic item height measurement for
 * horizontal scrolling lists. Each child is measured to the tallest height measured so far.
 */
class MultiTypeWeightedHorizontalLinearLayoutManager :
    WeightedHorizontalLinearLayoutManager {
    /**
     * Used only by measureChild, while the field below serves measureChildWithMargins.
     */
    private var maxChildHeight = 0
    private var maxChildHeightWithMargins = 0

    constructor(context: Context) : super(context)
    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        super.measureChildWithMargins(child, widthUsed, heightUsed)

        val lp = child.layoutParams
        val myWidth = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
        val maxHeight = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.AT_MOST)
        // This first pass replaces the measurement from super, and its only use is to find the
        // natural height.
        child.measure(myWidth, maxHeight)
        val measuredHeight = child.measuredHeight
        if (maxChildHeightWithMargins < measuredHeight) {
            maxChildHeightWithMargins = measuredHeight
        }
        val widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
        // E.g. natural heights 120, 150 and 130 give exact heights 120, 150 and 150; a child
        // measured before the tallest keeps its height until it is measured again.
        val heightSpec = MeasureSpec.makeMeasureSpec(maxChildHeightWithMargins, MeasureSpec.EXACTLY)
        child.measure(widthSpec, heightSpec)
    }

    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        super.measureChild(child, widthUsed, heightUsed)

        val lp = child.layoutParams
        val myWidth = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
        val maxHeight = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.AT_MOST)
        child.measure(myWidth, maxHeight)
        val measuredHeight = child.measuredHeight
        if (maxChildHeight < measuredHeight) {
            maxChildHeight = measuredHeight
        }
        val widthSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)
        child.measure(widthSpec, heightSpec)
    }
}
