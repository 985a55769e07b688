/*
 * Scrolls a feed RecyclerView back to its top when run: action 0 uses smartScrollToTop, while any
 * other action jumps straight to position 0 with zero offset, which requires a
 * LinearLayoutManager.
 */
package socialfeed.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.socialfeed.util.smartScrollToTop

class FeedScrollRunnable(private val recyclerView: RecyclerView, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                recyclerView.smartScrollToTop()
            }
            else -> {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
        }
    }
}
