package com.dradatro.android.socialfeed.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.smartScrollToTop() {
    // Stops any running fling so it does not fight the smooth scroll started below.
    fling(0, 0)
    val layoutManager = (layoutManager as? LinearLayoutManager) ?: return
    // Jump close to the top first so the smooth scroll only covers a few items
    if (layoutManager.findFirstVisibleItemPosition() >= 10) {
        scrollToPosition(10)
    }
    SmartScrollToTopSmoothScroller(context).apply {
        targetPosition = 0
    }.also(layoutManager::startSmoothScroll)
}
