/*
 * Lets the app bar's drag and collapse handling be switched off at runtime. When toggleEnabled is
 * false, touches on the bar and nested scrolls from a scrolling sibling are refused, so the bar
 * stays put; when it is true, the inherited AppBarLayout.Behavior handles both.
 */
package com.dradatro.android.ui.collapsingtoolbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class RtToggleAppBarLayoutBehavior(
    val context: Context,
    attrs: AttributeSet
) : AppBarLayout.Behavior(context, attrs) {

    /**
     * Read at each touch and at each nested-scroll start, so a change takes effect on the next
     * gesture; a nested scroll already accepted goes on through the inherited callbacks.
     */
    var toggleEnabled = true

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // False leaves the event unconsumed by the bar.
        return if (toggleEnabled) {
            super.onTouchEvent(parent, child, ev)
        } else false
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // False declines the nested scroll, so that gesture's scroll deltas never reach this
        // behavior.
        return if (toggleEnabled) {
            super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)
        } else false
    }
}
