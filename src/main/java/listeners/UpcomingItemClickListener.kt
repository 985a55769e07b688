/*
 * Click listener that forwards the item's itemData to the item's listener through
 * onUpcomingDayClicked, whatever the value of kind.
 */
package listeners

import android.view.View
import com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view.UpcomingItem

class UpcomingItemClickListener(
    private val item: UpcomingItem,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> item.listener.onUpcomingDayClicked(item.itemData)
            else -> item.listener.onUpcomingDayClicked(item.itemData)
        }
    }
}
