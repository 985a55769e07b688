/*
 * Routes a dialog button press by mode: 0 confirms through the fragment's view model, and any
 * other value opens the app settings screen for the fragment's activity.
 */
package app.dispatch

import android.content.DialogInterface
import com.dradatro.android.adidascommunity.detail.view.CommunityEventDetailsFragment
import com.dradatro.android.permissions.RtPermissions

class DialogClickListener(
    val fragment: CommunityEventDetailsFragment,
    val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> { fragment.viewModel.onDialogConfirmed() }
            else -> { fragment.activity?.let { RtPermissions.openAppSettings(it) } }
        }
    }
}
