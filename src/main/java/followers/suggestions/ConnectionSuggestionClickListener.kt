/*
 * A tap publishes the chosen suggestion action through the adapter's uiElementLiveData. clickType
 * 0 is the main button, 1 is the card, and any other value is the dismiss button.
 */
package followers.suggestions

import android.view.View
import com.dradatro.android.followers.discovery.view.ItemContent
import com.dradatro.android.followers.discovery.view.SuggestionItemUiElement
import com.dradatro.android.followers.discovery.view.compact.FollowSuggestionsSlidingCardAdapter

internal class ConnectionSuggestionClickListener(
    private val adapter: FollowSuggestionsSlidingCardAdapter,
    private val item: ItemContent.ConnectionSuggestionItem,
    private val clickType: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            // Only the main-button event carries the whole item; the card and dismiss events carry
            // just suggestionUserGuid.
            0 -> adapter.uiElementLiveData.value = SuggestionItemUiElement.MainButton(item)
            1 -> adapter.uiElementLiveData.value = SuggestionItemUiElement.Card(item.suggestionUserGuid)
            else -> adapter.uiElementLiveData.value = SuggestionItemUiElement.DismissButton(item.suggestionUserGuid)
        }
    }
}
