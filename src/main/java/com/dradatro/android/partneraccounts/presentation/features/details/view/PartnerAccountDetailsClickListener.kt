/*
 * Maps an integer code, fixed when the listener is built, to a click response: 0 closes the
 * activity, and every other code emits a user action to the view model's stream.
 */
package com.dradatro.android.partneraccounts.presentation.features.details.view

import com.dradatro.android.partneraccounts.presentation.features.details.viewmodel.UIAction
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PartnerAccountDetailsClickListener(
    private val activity: PartnerAccountDetailsActivity, private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // Emitting runs in a coroutine tied to the activity's lifecycle, so it is
                // cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    activity.viewModel.actionStream.emit(UIAction.ChangeConnectionOrContinuePartnerClicked)
                }
            }

            else -> {
                // Any code other than 0 or 1, such as 2 or -1, ends here.
                activity.lifecycleScope.launch {
                    activity.viewModel.actionStream.emit(UIAction.LearnMoreClicked)
                }
            }
        }
    }
}
