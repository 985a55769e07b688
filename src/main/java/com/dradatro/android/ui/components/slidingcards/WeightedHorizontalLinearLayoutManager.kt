/*
 * Lays cards out in a horizontal, non-reversed row and gives each child exactly itemWidth pixels
 * of width. Both child-measuring paths are overridden to measure with an EXACTLY spec of itemWidth
 * and an AT_MOST height spec built from the child's own layout height. itemWidth starts at 0, so
 * it has to be set before layout or every card measures zero wide. minScreenSize is computed once
 * at construction, and smoothScroller is built only on first access.
 */
package com.dradatro.android.ui.components.slidingcards

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.util.DeviceUtil

/**
 * The weighted horizontal linear layout manager with animate to center scrolling option and custom card layout option.
 *
 * @param context - The context.
 * @property itemWidth - The width of one card.
 * @property smoothScroller - The smooth scroller with center option.
 * @property minScreenSize - The smaller size from width and height.
 */
open class WeightedHorizontalLinearLayoutManager(val context: Context) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

    val smoothScroller by lazy { CenterSmoothScroller(context) }
    /**
     * Reads the default display size twice and keeps the smaller side, e.g. 1080 by 2340 gives
     * 1080.
     */
    val minScreenSize = run {
        val knownDevice = DeviceUtil.knownDeviceModels
        val realSize = Point()
        (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(realSize)
        val realWidth = realSize.x
        val realSize2 = Point()
        (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(realSize2)
        val realHeight = realSize2.y
        if (realWidth < realHeight) realWidth else realHeight
    }

    var itemWidth = 0

    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        val cellWidth = itemWidth
        val cellWidthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY)
        child.measure(
            cellWidthSpec,
            View.MeasureSpec.makeMeasureSpec(
                RecyclerView.LayoutParams(
                    cellWidth,
                    (child.layoutParams as RecyclerView.LayoutParams).height
                ).height,
                View.MeasureSpec.AT_MOST
            )
        )
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        // The base measurement is then replaced by a second measure call, so margins and
        // decorations do not reduce the final width of itemWidth.
        super.measureChildWithMargins(child, widthUsed, heightUsed)
        val cellWidth = itemWidth
        val cellWidthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY)
        child.measure(
            cellWidthSpec,
            View.MeasureSpec.makeMeasureSpec(
                RecyclerView.LayoutParams(
                    cellWidth,
                    (child.layoutParams as RecyclerView.LayoutParams).height
                ).height,
                View.MeasureSpec.AT_MOST
            )
        )
    }
}
