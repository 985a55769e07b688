/*
 * A tap sets the adapter's uiElementLiveData to a connect choice. actionType 0 selects
 * ContactsConnect, and any other value selects FacebookConnect.
 */
package followers.suggestions

import android.view.View
import com.dradatro.android.followers.discovery.view.SuggestionItemUiElement
import com.dradatro.android.followers.discovery.view.compact.FollowSuggestionsSlidingCardAdapter

internal class ConnectSuggestionClickListener(
    private val adapter: FollowSuggestionsSlidingCardAdapter,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            // Assigning value directly relies on clicks arriving on the main thread.
            0 -> adapter.uiElementLiveData.value = SuggestionItemUiElement.ContactsConnect
            else -> adapter.uiElementLiveData.value = SuggestionItemUiElement.FacebookConnect
        }
    }
}
