package com.lorvidex.latte.views.recycler.bindings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Helper class for tracking the index of the currently visible item in a [RecyclerView].
 *
 * @property recycler recycler view.
 * @property isEnabled callback for check if flow is enabled.
 */
internal class CurrentItemBinding(
    private val recycler: RecyclerView,
    private val isEnabled: () -> Boolean
) {
    private var channel: SendChannel<Int>? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            sendCurrentPosition()
        }
    }

    private var lastPosition: Int? = null

    /**
     * Flow object indicating the index of the currently visible item in a [RecyclerView].
     */
    val flow: Flow<Int> = callbackFlow {
        // Keep the producer channel so the scroll listener can send from outside the flow block.
        // It is cleared on close so that nothing is sent after cancellation.
        this@CurrentItemBinding.channel = channel
        recycler.addOnScrollListener(scrollListener)
        // Emit the current position at collection time, before any scroll happens.
        sendCurrentPosition()
        awaitClose {
            this@CurrentItemBinding.channel = null
            lastPosition = null
            recycler.removeOnScrollListener(scrollListener)
        }
    }

    private fun sendCurrentPosition() {
        if (!isEnabled()) {
            return
        }
        // Without a LinearLayoutManager, -2 is used and -1 is reported. An empty list gives
        // NO_POSITION (-1) and reports 0.
        val position = (recycler.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: -2

        // lastPosition is reset on close, so a later collector receives the current value.
        if (lastPosition != null && position == lastPosition) {
            // The position has not changed from the last time. Skip.
            return
        }

        // Positions are reported starting at 1
        channel?.trySend(position + 1)?.isFailure

        lastPosition = position
    }
}
