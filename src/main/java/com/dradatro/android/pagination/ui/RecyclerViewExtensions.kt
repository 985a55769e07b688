/*
 * Turns a RecyclerView's scroll and layout events into a Flow of the last visible adapter
 * position, which can drive loading more items. The listeners are attached when collection starts
 * and removed when it ends.
 */
package com.dradatro.android.pagination.ui

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

internal fun lastVisiblePosition(manager: RecyclerView.LayoutManager): Int =
    when (manager) {
        is LinearLayoutManager -> /* covers GridLayoutManager */ manager.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> {
            with(manager) {
                // A staggered grid reports one position per span, so the largest is taken; an
                // empty result falls back to NO_POSITION, which the flow later filters out.
                findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
            }
        }
        else -> error(
            "lastVisiblePositionFlow() only supports LinearLayoutManager," +
                " StaggeredGridLayoutManager or subclasses of those"
        )
    }

// Emits the last visible item position on layout and scroll changes, skipping negative positions
fun RecyclerView.lastVisiblePositionFlow(): Flow<Int> = callbackFlow<Int> {
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        layoutManager?.let {
            // trySend does not suspend, so it suits this view callback; a value that does not fit
            // in the buffer is dropped.
            trySend(lastVisiblePosition(it))
        }
    }
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            recyclerView.layoutManager?.let {
                trySend(lastVisiblePosition(it))
            }
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    addOnScrollListener(scrollListener)
    // Runs when collection is cancelled and detaches both listeners.
    awaitClose {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        removeOnScrollListener(scrollListener)
    }
}.distinctUntilChanged().filter { it >= 0 }
