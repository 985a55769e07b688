/*
 * Handles the HDC error sheet's buttons, using the fragment's view, view model and binding to
 * retry, leave or dismiss.
 */
package hdc.errorsheet

import android.view.View
import com.dradatro.android.hdc.HDCBottomSheetViewModel
import com.dradatro.android.hdc.view.HDCErrorBottomSheetFragment
import com.dradatro.android.hdc.view.HDCRequest

/** [button] 0 retries the request, 1 gives up and closes the screen, any other value dismisses the sheet. */
class HdcErrorClickListener(val fragment: HDCErrorBottomSheetFragment, val button: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (button) {
            0 -> {
                // The pending request kind decides whether the retry repeats opt-in or opt-out.
                // Either way, isRetry is true.
                if (fragment.hdcView.hdcRequest == HDCRequest.OPTIN) {
                    val model: HDCBottomSheetViewModel = fragment.viewModel
                    model.optIn(fragment.requireContext(), isRetry = true)
                } else {
                    val model: HDCBottomSheetViewModel = fragment.viewModel
                    model.optOut(fragment.requireContext(), isRetry = true)
                }
                // Shows progress on the retry button right after the view model call.
                fragment.binding.retryButton.setShowProgress(true)
            }
            1 -> {
                // The click is tracked before the hosting activity is finished, which closes the
                // whole screen rather than only the sheet.
                fragment.viewModel.trackClickTryAgainLater(fragment.requireContext())
                fragment.requireActivity().finish()
            }
            else -> fragment.dismiss()
        }
    }
}
