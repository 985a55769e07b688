/*
 * Handles account-row taps: the item is cast to AdidasMobileSsoAccountListItem, so any other item
 * type throws, and its profile's avatarUrl feeds showLoadingState before the profile is passed to
 * onAccountClick.
 */
package login.sso.adidas

import android.view.View
import com.dradatro.android.login.sso.adidas.AdidasMobileSsoAccountListItem
import com.dradatro.android.login.sso.adidas.AdidasMobileSsoBottomSheetFragment
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

class SsoItemClickListener(private val fragment: AdidasMobileSsoBottomSheetFragment):OnItemClickListener {
    override fun onItemClick(item: Item<*>, view: View) {
        with((item as AdidasMobileSsoAccountListItem).profile) {
            fragment.showLoadingState(avatarUrl)
            fragment.viewModel.onAccountClick(this)
        }
    }
}
