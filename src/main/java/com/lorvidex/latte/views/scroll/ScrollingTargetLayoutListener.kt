/*
 * Layout listener that runs one visibility check on a scrolling target after the next layout pass,
 * then detaches itself.
 */
package com.lorvidex.latte.views.scroll

import android.view.View

class ScrollingTargetLayoutListener<out Target>(
    private val target: ScrollingTarget<Target>,
    private val playWhenVisible: Boolean
) : View.OnLayoutChangeListener where Target : View, Target : ScrollingTarget.Target {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first so the check runs once, not on every later layout.
        view.removeOnLayoutChangeListener(this)
        target.processScroll(playWhenVisible)
    }
}
