/*
 * Slides a FloatingActionButton off the bottom of its CoordinatorLayout while content scrolls
 * down, and back to its resting place when it scrolls up. The visible flag records which way the
 * button was last sent, so each direction starts one animation instead of restarting it on every
 * scroll event, while the view stays VISIBLE and keeps getting callbacks.
 */
package com.dradatro.android.ui.floatingactionbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dradatro.android.ui.interpolator.BakedBezierInterpolator

class FABScrollHideBottomBehaviour(context: Context?, attrs: AttributeSet?) :
    FloatingActionButton.Behavior(context, attrs) {

    var visible = true

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout,
            child,
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type
        )
        if (dyConsumed > 0 && visible) {
            visible = false
            child.animate().apply {
                // Moves the button by the gap between its top and the parent's bottom: with parent
                // height 1920 and y 1700 it shifts 220 px, just out of view.
                translationY(coordinatorLayout.height - child.y)
                interpolator = BakedBezierInterpolator.INSTANCE
            }
        } else if (dyConsumed < 0 && !visible) {
            visible = true
            child.animate().apply {
                translationY(0f)
                interpolator = BakedBezierInterpolator.INSTANCE
            }
        }
        // During a fling, ends the target's non-touch nested scroll, so this behaviour stops
        // receiving callbacks for the rest of that fling.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: FloatingActionButton,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
            || super.onStartNestedScroll(coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type)
    }
}
