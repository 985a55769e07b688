package com.lorvidex.latte.views.scroll

import android.os.Handler
import android.os.Looper

/**
 * Keeps the listeners of a [ScrollingParent] and tells them about scroll movement and about the
 * scroll state: scrolling (1) on the first movement, idle (0) once no movement was seen for
 * [IDLE_DELAY_MS].
 */
class ScrollingDelegate(private val parent: ScrollingParent) {

    val listeners: MutableList<OnScrollingListener> = ArrayList()

    var scrollState: Int = SCROLL_STATE_IDLE
        private set

    private val handler = Handler(Looper.getMainLooper())

    private val idleRunnable = Runnable { setState(SCROLL_STATE_IDLE) }

    /**
     * Called by the container on every scroll position change.
     */
    fun onScrollChanged() {
        setState(SCROLL_STATE_SCROLLING)
        listeners.toList().forEach { it.onScrolled(parent) }
        handler.removeCallbacks(idleRunnable)
        handler.postDelayed(idleRunnable, IDLE_DELAY_MS)
    }

    private fun setState(state: Int) {
        if (scrollState == state) return
        scrollState = state
        listeners.toList().forEach { it.onScrollStateChanged(parent, state) }
    }

    companion object {
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_SCROLLING = 1
        private const val IDLE_DELAY_MS = 100L
    }
}
