/*
 * Publishes the recycler's scroll direction as a flow of strings, sending a value only when the
 * direction changes. Collecting the flow adds a scroll listener and a layout-change listener, and
 * closing it removes both and clears the remembered direction. A layout change sets a flag that
 * makes the scroll listener skip its next event.
 */
package com.lorvidex.latte.views.recycler.bindings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvidex.latte.views.components.LatteRecyclerView
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class ScrollDirectionBinding(private val recycler: LatteRecyclerView) {

    private var channel: SendChannel<String>? = null
    /**
     * Set by the layout-change listener and cleared by the next onScrolled call, which then
     * reports nothing.
     */
    internal var ignoreNextScroll: Boolean = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (ignoreNextScroll) {
                ignoreNextScroll = false
                return
            }

            // Vertical movement is checked first, so dy=5, dx=-10 gives DOWN. Moves of 3 or less
            // on both axes return without emitting.
            val direction = when {
                dy > 3 -> "DOWN"
                dy < -3 -> "UP"
                dx < -3 -> "LEFT"
                dx > 3 -> "RIGHT"
                else -> return
            }

            // DOWN, DOWN, UP sends only DOWN then UP.
            if (lastDirection != direction) {
                channel?.trySend(direction)?.isFailure
                lastDirection = direction
            }
        }
    }

    // Scroll events caused by a layout change are not user scrolls
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        ignoreNextScroll = true
    }

    private var lastDirection: String? = null

    val flow: Flow<String> = callbackFlow {
        this@ScrollDirectionBinding.channel = channel
        recycler.addOnScrollListener(scrollListener)
        recycler.addOnLayoutChangeListener(layoutChangeListener)

        awaitClose {
            this@ScrollDirectionBinding.channel = null
            recycler.removeOnScrollListener(scrollListener)
            recycler.removeOnLayoutChangeListener(layoutChangeListener)
            // Cleared so a later collector always receives its first direction.
            lastDirection = null
        }
    }
}
