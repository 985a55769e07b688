package com.lorvidex.latte.views.scroll

/**
 * Listener for a [ScrollingParent]: state 0 means idle, 1 means scrolling.
 */
interface OnScrollingListener {
    fun onScrollStateChanged(scrollingParent: ScrollingParent, state: Int)

    fun onScrolled(scrollingParent: ScrollingParent)
}
