/*
 * Click listener that keeps a list position beside its action type: type 0 selects that tab, type
 * 1 records the stretching card's dismissal and removes it from the history adapter, and any other
 * type forwards the position to the compact list item's callback.
 */
package app.latte.runnables

import android.view.View
import com.lorvidex.latte.views.components.LatteTabView
import com.dradatro.android.results.features.history.HistoryRecentUIAdapter
import com.dradatro.android.results.features.history.compact.HistoryCompactViewListItem
import com.dradatro.android.results.settings.ResultsSettings

class PositionClickListener(
    val position: Int,
    val actionType: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> (target as LatteTabView).selectTab(position)
            1 -> {
                val adapter = target as HistoryRecentUIAdapter
                // Remembers that the stretch card was dismissed and when
                ResultsSettings.getAppSettings().historyStretchingCardDismissed.set(true)
                ResultsSettings.getAppSettings().historyStretchingCardLastShownTimestamp.set(System.currentTimeMillis())
                // Removal and notification use the same fixed position, so it must still be the
                // card's index when clicked; after earlier rows shift, another item would be
                // removed.
                adapter.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
            else -> (target as HistoryCompactViewListItem).callback.onItemClick(position)
        }
    }
}
