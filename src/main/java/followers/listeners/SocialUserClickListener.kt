/*
 * Forwards a click to one of the view holder's two callbacks, passing the captured state: modes 0
 * and 1 both go to the primary callback, and any other mode goes to the secondary one.
 */
package followers.listeners

import android.view.View
import com.dradatro.android.followers.connections.view.viewholders.SocialUserViewHolder
import com.dradatro.android.followers.connectionstate.ui.SocialUserStateUi

internal class SocialUserClickListener(
    val viewHolder: SocialUserViewHolder,
    val stateUi: SocialUserStateUi,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> { viewHolder.onPrimaryButtonClick.invoke(stateUi) }
            1 -> { viewHolder.onPrimaryButtonClick.invoke(stateUi) }
            else -> { viewHolder.onSecondaryButtonClick.invoke(stateUi) }
        }
    }
}
