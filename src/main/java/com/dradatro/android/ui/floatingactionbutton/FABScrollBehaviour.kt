/*
 * Hides a FloatingActionButton while nested content scrolls down and shows it again when it
 * scrolls up, deciding by the sign of the vertical distance the scrolling child consumed.
 * onStartNestedScroll accepts vertical scrolls so that onNestedScroll is called at all.
 */
package com.dradatro.android.ui.floatingactionbutton

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FABScrollBehaviour(context: Context?, attrs: AttributeSet?) : FloatingActionButton.Behavior(
    context, attrs
) {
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
        if (dyConsumed > 0 && child.visibility == View.VISIBLE) {
            // After the hide animation the button is set to INVISIBLE rather than left GONE,
            // because CoordinatorLayout skips GONE children when dispatching nested scrolls and
            // the show branch below would then never run.
            child.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                @SuppressLint("RestrictedApi")
                override fun onHidden(fab: FloatingActionButton) {
                    super.onHidden(fab)
                    fab.visibility = View.INVISIBLE
                }
            })
        } else if (dyConsumed < 0 && child.visibility != View.VISIBLE) {
            child.show()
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
        // Only an axes value of exactly vertical is accepted here; any other combination is left
        // to the base class to decide.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
            || super.onStartNestedScroll(coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type)
    }
}
