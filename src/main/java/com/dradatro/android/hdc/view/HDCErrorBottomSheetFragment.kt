/*
 * Shows an error bottom sheet for an opt-in or opt-out request and keeps it in sync with the
 * activity-scoped HDCBottomSheetViewModel. The first error comes from hdcView, and later errors
 * come from the view model's viewState flow. Success states close the sheet. Retry events from
 * eventFlow put the buttons into a loading state until the next view state arrives. The three
 * buttons share HdcErrorClickListener, each created with its own integer.
 */
package com.dradatro.android.hdc.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradatro.android.hdc.HDCBottomSheetViewModel
import com.dradatro.android.hdc.databinding.HdcErrorSheetBinding
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.results.lite.R
import hdc.errorsheet.HdcErrorClickListener
import kotlinx.coroutines.launch

class HDCErrorBottomSheetFragment : BottomSheetDialogFragment() {

    internal val binding by viewBinding(HdcErrorSheetBinding::bind)
    internal val viewModel by activityViewModels<HDCBottomSheetViewModel>()
    /**
     * onViewCreated reads this value, so it must be set before the sheet's view is created.
     */
    var hdcView by FragmentArgDelegate<HDCErrorBundle>()

    override fun getTheme(): Int = R.style.RtBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        HDCBottomSheetFragment.CustomWidthBottomSheetDialog(requireActivity())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.hdc_error_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        isCancelable = true

        with(binding) {
            retryButton.setOnClickListener(HdcErrorClickListener(this@HDCErrorBottomSheetFragment, 0))
            dismissButton.setOnClickListener(HdcErrorClickListener(this@HDCErrorBottomSheetFragment, 1))
            closeButton.setOnClickListener(HdcErrorClickListener(this@HDCErrorBottomSheetFragment, 2))
        }

        // The two flows are collected in separate coroutines so neither blocks the other. Each
        // collector stops when the fragment drops below STARTED and restarts when it returns.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.collect { viewState ->
                    setLoading(false)
                    when (viewState) {
                        is HDCViewState.OptInSuccessful -> dismiss()
                        is HDCViewState.OptOutSuccessful -> dismiss()
                        is HDCViewState.HDCErrorViewState -> {
                            showError(viewState)
                            // Only errors that arrive through the flow are tracked; the error
                            // shown from hdcView at the end of onViewCreated is not.
                            viewModel.trackViewError(requireContext(), viewState.hdcErrorType)
                        }
                        else -> Unit
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        is HDCViewEvent.RetryOptingIn, HDCViewEvent.RetryOptingOut -> setLoading(true)
                        HDCViewEvent.OptingOut, HDCViewEvent.OptingIn -> Unit
                        else -> Unit
                    }
                }
            }
        }

        val bundle = hdcView
        // For example, hdcErrorType INTERNET gives NoInternetViewState, and any other type gives
        // GenericErrorViewState, both carrying the same hdcRequest.
        val viewState = if (bundle.hdcErrorType == HDCErrorType.INTERNET) {
            HDCViewState.NoInternetViewState(bundle.hdcRequest)
        } else {
            HDCViewState.GenericErrorViewState(bundle.hdcRequest)
        }
        showError(viewState)
    }

    /**
     * Title, description and image all come from resource ids held by the state.
     */
    private fun showError(state: HDCViewState.HDCErrorViewState) {
        with(binding) {
            errorTitle.text = getString(state.headerResId)
            errorDesc.text = getString(state.bodyResId)
            errorImage.setImageResource(state.iconResId)
        }
    }

    /**
     * Passing true shows progress on retry, disables retry and dismiss, and hides close; passing
     * false reverses all four.
     */
    private fun setLoading(loading: Boolean) {
        with(binding) {
            retryButton.showProgress = loading
            retryButton.isEnabled = !loading
            dismissButton.isEnabled = !loading
            closeButton.isVisible = !loading
        }
    }

    companion object
}
