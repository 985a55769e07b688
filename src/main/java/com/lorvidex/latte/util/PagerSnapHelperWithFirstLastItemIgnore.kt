/*
 * Picks the view a pager-style RecyclerView snaps to, favouring the list's ends. findSnapView
 * chooses a cached OrientationHelper for the scroll axis and passes it to findCenterView. With a
 * LinearLayoutManager, a completely visible position 0 or last position is returned straight away.
 * Otherwise the child whose decorated center lies nearest the parent's padded center is chosen.
 */
package com.lorvidex.latte.util

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class PagerSnapHelperWithFirstLastItemIgnore : PagerSnapHelper() {

    /**
     * Created on first use by findSnapView and reused on later calls.
     */
    private var verticalHelper: OrientationHelper? = null
    private var horizontalHelper: OrientationHelper? = null

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return when {
            // Vertical is tested first, so a manager that scrolls both ways uses the vertical
            // helper.
            layoutManager.canScrollVertically() -> {
                val verticalHelper =
                    if (verticalHelper != null) verticalHelper!!
                    else {
                        OrientationHelper.createVerticalHelper(layoutManager)
                            .also { verticalHelper = it }
                    }
                findCenterView(layoutManager, verticalHelper)
            }
            layoutManager.canScrollHorizontally() -> {
                val horizontalHelper =
                    if (horizontalHelper != null) horizontalHelper!!
                    else {
                        OrientationHelper.createHorizontalHelper(layoutManager)
                            .also { horizontalHelper = it }
                    }
                findCenterView(layoutManager, horizontalHelper)
            }
            else -> null
        }
    }

    private fun findCenterView(
        layoutManager: RecyclerView.LayoutManager,
        helper: OrientationHelper
    ): View? {
        // A completely visible first or last item wins; otherwise the child closest to the center
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        }

        if (layoutManager is LinearLayoutManager) {
            // Last adapter position: 10 items give 9.
            val itemCount = layoutManager.itemCount - 1
            val first = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            val last = layoutManager.findLastCompletelyVisibleItemPosition() == itemCount
            // First wins when both ends fit completely, such as when every item is on screen.
            when {
                first -> return layoutManager.getChildAt(0)
                last -> return layoutManager.findViewByPosition(itemCount)
            }
        }

        var closestChild: View? = null
        // Padded center: startAfterPadding 16 and totalSpace 1000 give 516.
        val center = helper.startAfterPadding + helper.totalSpace / 2
        var absClosest = Integer.MAX_VALUE

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)!!
            // A child starting at 300 and 500 wide has center 550, which is 34 from a center of
            // 516.
            val childCenter =
                helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
            val absDistance = Math.abs(childCenter - center)

            // Strict comparison keeps the earlier child on a tie.
            if (absDistance < absClosest) {
                absClosest = absDistance
                closestChild = child
            }
        }
        return closestChild
    }
}
