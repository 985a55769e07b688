/*
 * One listener class serves two buttons, chosen by type: 0 accepts the additional requirements,
 * and any other value cancels.
 */
package app.login.sso

import android.view.View
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsFragment
import com.dradatro.android.login.sso.adidas.additionalrequirements.AdditionalRequirementsViewModel
import com.dradatro.android.useraccounts.RtUserAccounts
import com.dradatro.android.useraccounts.util.UserAccountTrackingAttributes

class AdditionalRequirementsClickListener(
    val  fragment: AdditionalRequirementsFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val viewModel = fragment.viewModel
                val context = fragment.requireContext()
                val userRepo = viewModel.userRepo
                // Acceptance is queued only for a logged-in user; everyone else skips it but still
                // gets the dismiss callback and the TermsAccepted event.
                if (userRepo.isLoggedIn()) {
                    try {
                        RtUserAccounts.enqueueAcceptTos(
                            context,
                            userRepo.guid(),
                            UserAccountTrackingAttributes(
                                "AdditionalRequirementsViewModel",
                                "onAdditionalStepsAccepted",
                                "onCreateView"
                            )
                        )
                    } catch (unused: Exception) {
                        // failures are ignored so the flow can continue
                    }
                }
                // onDismissed may be null and is skipped in that case; it runs before
                // TermsAccepted is sent, so the event always follows the callback.
                val onDismissed = viewModel.onDismissed
                onDismissed?.invoke()
                viewModel.sendEvent(AdditionalRequirementsViewModel.Event.TermsAccepted)
            }
            else -> {
                // Cancelling does no account work and only sends the event.
                fragment.viewModel.sendEvent(AdditionalRequirementsViewModel.Event.Cancel)
            }
        }
    }
}
