package com.lorvidex.latte.views.scroll

import android.view.View

/**
 * A scrolling container whose scroll state and movement are reported to [OnScrollingListener]s.
 */
interface ScrollingParent {
    val scrollingDelegate: ScrollingDelegate

    /**
     * The container view itself.
     */
    val scrollingView: View
}
