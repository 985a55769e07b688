package app.listeners

import android.view.View
import com.dradatro.android.appstart.blocked.items.PasswordResetItem

/**
 * Click listener that calls one of the item's callbacks, chosen by [type].
 */
class PasswordResetClickListener(val item: PasswordResetItem, val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        // Type 0 resets the password; any other value offers login with another account.
        when (type) {
            0 -> item.onResetPassword()
            else -> item.onLoginWithOtherAccount()
        }
    }
}
