package listeners

import android.view.View
import com.dradatro.android.events.ui.pagination.LayoutViewHolder
import com.dradatro.android.network.events.domain.Event

/**
 * Passes the event that the holder shows to the holder's click callback; without one nothing happens.
 */
class HistoryItemClickListener(
    private val holder: LayoutViewHolder,
    private val item: Event
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.onClick?.invoke(item)
    }
}
