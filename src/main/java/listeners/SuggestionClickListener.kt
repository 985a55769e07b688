/*
 * Turns a click on a suggestion view into a SuggestionItemUiElement posted to the holder's
 * clickEvents, chosen by kind: 0 posts a card event, 1 posts a dismiss event and any other value
 * posts a main-button event.
 */
package listeners

import android.view.View
import com.dradatro.android.followers.discovery.view.SuggestionItemUiElement
import com.dradatro.android.followers.discovery.view.viewholders.ConnectionDiscoveryViewHolder

public class SuggestionClickListener(@JvmField val holder: ConnectionDiscoveryViewHolder, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // holder.item must be set before a click arrives, since the non-null assertion throws
            // otherwise.
            0 -> holder.clickEvents.setValue(SuggestionItemUiElement.Card(holder.item!!.suggestionUserGuid))
            1 -> holder.clickEvents.setValue(SuggestionItemUiElement.DismissButton(holder.item!!.suggestionUserGuid))
            else -> holder.clickEvents.setValue(SuggestionItemUiElement.MainButton(holder.item!!))
        }
    }
}
