/*
 * On each scroll, picks the card that covers most of the start of a horizontal list, focuses it
 * and unfocuses the one before. The target is the view holder if it is Focusable, otherwise its
 * Groupie item if that is Focusable. A weak reference to it carries state between calls.
 */
package com.dradatro.android.results.features.main.workoutstab.featured

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.viewbinding.GroupieViewHolder
import java.lang.ref.WeakReference

class HorizontalFocusScrollListener : RecyclerView.OnScrollListener() {

    /**
     * Null until a first item gets focus; being weak, it doesn't keep a dropped item alive.
     */
    private var focusedItem: WeakReference<Focusable>? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The list must use a LinearLayoutManager, or this cast throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // A negative position means no item is visible, so focus stays as it is.
        if (firstVisibleItemPosition < 0) {
            return
        }
        var currentItem = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition) ?: return
        val visibleRect = Rect()
        currentItem.itemView.getGlobalVisibleRect(visibleRect)
        // Item width 300 with 120 pixels on screen: 120 < 150, so the next item takes focus.
        val isSecondItemVisible = visibleRect.width() < currentItem.itemView.width / 2
        if (isSecondItemVisible) {
            val secondItem = recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition + 1)
            // If the next holder isn't laid out, the first item stays the candidate.
            secondItem?.let { currentItem = secondItem }
        }
        val newFocusedItem = (currentItem as? Focusable) ?: (currentItem as? GroupieViewHolder<*>)?.item as? Focusable
        val previousFocusedItem = focusedItem?.get()
        if (previousFocusedItem != null) {
            // Stops on an unchanged target, so steady scrolling doesn't keep calling setFocused.
            if (previousFocusedItem === newFocusedItem) {
                return
            }
            previousFocusedItem.setFocused(false)
        }
        newFocusedItem?.let {
            it.setFocused(true)
            focusedItem = WeakReference(it)
        }
    }
}
