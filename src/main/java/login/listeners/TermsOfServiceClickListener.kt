/*
 * Mode 0 runs the terms screen's back handling; any other mode accepts the terms, passing the
 * clicked view along.
 */
package login.listeners

import android.view.View
import com.dradatro.android.login.termsofservice.TermsOfServiceActivity

class TermsOfServiceClickListener(
    val activity: TermsOfServiceActivity,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> { activity.onBackPressed() }
            else -> { activity.onAcceptClicked(view) }
        }
    }
}
