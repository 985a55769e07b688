package app.listeners

import android.view.View
import com.dradatro.android.appstart.blocked.items.CtaItem

/**
 * Click listener that calls one of the item's callbacks, chosen by [type].
 */
class CtaClickListener(val item: CtaItem, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Type 0 opens login; every other value, including negatives, resends the email.
        when (type) {
            0 -> item.onGotoLoginClick()
            else -> item.onResendEmailClick()
        }
    }
}
