package com.dradatro.android.results.util.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * On the list's next layout pass, removes itself and scrolls to the item at [position] once more.
 */
class ScrollToItemAfterLayoutListener(
    private val list: RecyclerView,
    private val position: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        list.removeOnLayoutChangeListener(this)
        list.scrollToPosition(position)
    }
}
