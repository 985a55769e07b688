/*
 * Counts the number of times the list comes to rest, and after each stop reports that count with
 * the first and last visible positions.
 */
package com.dradatro.android.ui.components.slidingcards

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollCountOnScrollListener(private val callback: Callback) : RecyclerView.OnScrollListener() {
    /**
     * Never reset, so it counts every stop over this listener's lifetime.
     */
    private var scrollCount = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollCount++
            val manager = recyclerView.layoutManager as LinearLayoutManager
            callback.onResult(
                Callback.Result(
                    scrollCount,
                    manager.findFirstVisibleItemPosition(),
                    manager.findLastVisibleItemPosition()
                )
            )
        }
    }

    fun interface Callback {
        fun onResult(result: Result)

        data class Result(
            val scrollCount: Int,
            val firstVisibleItem: Int,
            val lastVisibleItem: Int
        )
    }
}
