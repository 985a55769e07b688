/*
 * Scrolls a RecyclerView to one position in three steps: at once, again in a posted message, and
 * then after a later layout change. This repeats the request when the list is laid out after the
 * first call.
 */
package app.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.results.util.extension.ScrollToItemAfterLayoutListener
import com.dradatro.android.results.util.extension.ScrollToItemOnLayoutListener

class ScrollToItemRunnable(
  private val list: RecyclerView,
  private val position: Int
) : Runnable {
  override fun run() {
    if (list.layoutManager is LinearLayoutManager) {
      list.scrollToPosition(position)
      // For a linear layout, the posted step uses offset 0, which lines the item's start up with
      // the list's start.
      list.post({
        val layoutManager = list.layoutManager
        // The layout manager is read again because it may have been replaced or removed before the
        // posted block runs.
        if (layoutManager != null) {
          (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
        }
        // scroll once more after the next layout pass
        list.addOnLayoutChangeListener(ScrollToItemOnLayoutListener(list, position))
      })
    } else {
      list.scrollToPosition(position)
      list.post({
        list.scrollToPosition(position)
        // scroll once more after the next layout pass
        list.addOnLayoutChangeListener(ScrollToItemAfterLayoutListener(list, position))
      })
    }
  }
}
