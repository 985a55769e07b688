/*
 * Bridges scroll callbacks to a LayoutHierarchyController: every scroll movement reports not idle,
 * a state change to 0 reports idle, and other state values are ignored.
 */
package com.lorvidex.latte.views

import com.lorvidex.latte.views.scroll.OnScrollingListener
import com.lorvidex.latte.views.scroll.ScrollingParent

class DispatchingScrollListener(private val controller: LayoutHierarchyController) :
    OnScrollingListener {

    override fun onScrollStateChanged(scrollingParent: ScrollingParent, state: Int) {
        if (state == 0) {
            controller.onScrollIdleChanged(true)
        }
    }

    override fun onScrolled(scrollingParent: ScrollingParent) {
        controller.onScrollIdleChanged(false)
    }
}
