package com.lorvidex.latte.views.recycler.bindings

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.config.LatteLog
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.math.abs

/**
 * Helper class for tracking the fractional position of the currently visible item and exposing
 * it via a Flow. The fractional position is the 1-based index of the first visible item plus the
 * fraction (absolute value) of that item which has been scrolled past.
 *
 * @property recycler recycler view.
 * @property isEnabled callback for check if flow is enabled.
 */
internal class CurrentItemFractionalBinding(
    private val recycler: RecyclerView,
    private val isEnabled: () -> Boolean
) {
    private var channel: SendChannel<Double>? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            sendFractionalPosition()
        }
    }

    // Offset of the first visible item relative to its own size, including margins
    internal fun computeFractionalPosition(): Double? {
        val layoutManager = recycler.layoutManager as? LinearLayoutManager ?: return null

        val position: Int = try {
            layoutManager.findFirstVisibleItemPosition()
        } catch (e: Exception) {
            LatteLog.logWarning("Trying to get first visible view of a detached child", e)
            return null
        }

        // No holder exists for NO_POSITION or for an item that has not been laid out yet. In that
        // case nothing is emitted.
        val view = recycler.findViewHolderForAdapterPosition(position)?.itemView ?: return null
        val visibility = if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            // Worked example: vertical item at index 2, height 100, margins 10 and 10. If view.top
            // is -50, the edge is -60 and the size is 120, giving 0.5. The result is 2 + 0.5 + 1 =
            // 3.5.
            val top = view.top.toDouble() - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
            val height = view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0)
            abs(top / height)
        } else {
            val left = view.left.toDouble() - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
            val width = view.width + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0)
            abs(left / width)
        }

        // Positions are reported starting at 1
        return position + visibility + 1
    }

    /**
     * Emits the current value once at collection time, then once on each scroll event. Equal
     * values are not filtered out.
     */
    val flow: Flow<Double> = callbackFlow {
        this@CurrentItemFractionalBinding.channel = channel
        recycler.addOnScrollListener(scrollListener)
        sendFractionalPosition()
        awaitClose {
            this@CurrentItemFractionalBinding.channel = null
            recycler.removeOnScrollListener(scrollListener)
        }
    }

    private fun sendFractionalPosition() {
        if (!isEnabled()) {
            return
        }
        // Null results are dropped. A full or closed channel loses the value without an error.
        computeFractionalPosition()
            ?.let { channel?.trySend(it)?.isFailure }
    }
}
