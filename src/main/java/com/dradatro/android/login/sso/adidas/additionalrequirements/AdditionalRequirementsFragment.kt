/*
 * Shows a bottom sheet in which the user must tick each consent checkbox that the given country
 * requirements make visible before the consent button is enabled. show() puts the requirements and
 * country code into the fragment arguments and sets the accept callback on the instance. The view
 * model factory reads these back when the view model is first created. The view model drives the
 * sheet through two flows: viewState sets which checkboxes and labels are visible and fills the
 * labels with HTML links, and events dismisses the sheet or sets the consent button's enabled
 * state.
 */
package com.dradatro.android.login.sso.adidas.additionalrequirements

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.login.databinding.FragmentAdditionalRequirementsBinding
import com.dradatro.android.results.lite.R

class AdditionalRequirementsFragment : BottomSheetDialogFragment() {

    companion object {
        private const val ARGUMENT_COUNTRY_REQUIREMENTS = "arg_country_requirements"
        private const val ARGUMENT_COUNTRY_CODE = "arg_country_code"

        private const val TAG = "additional_requirements_tag"

        fun show(
            fragmentManager: FragmentManager,
            countryRequirements: CountryRequirements,
            countryCode: String?,
            acceptTermsCallback: () -> Unit
        ) {
            // A sheet is only created when none with this tag is present, so a repeated call while
            // one is shown does nothing, and its callback is dropped.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val fragment = AdditionalRequirementsFragment()
                // Set directly on the instance before showing, because the view model factory
                // reads this field when it builds the view model.
                fragment.acceptTermsCallback = acceptTermsCallback
                fragment.arguments = Bundle().apply {
                    putParcelable(ARGUMENT_COUNTRY_REQUIREMENTS, countryRequirements)
                    // The factory throws NullPointerException for a missing code, so a null
                    // countryCode passed here ends in that exception when the view model is first
                    // created.
                    putString(ARGUMENT_COUNTRY_CODE, countryCode)
                }
                fragment.show(fragmentManager, TAG)
            }
        }

        /**
         * A hidden checkbox always counts as valid, so a consent the country does not ask for
         * never blocks the button; a visible box is valid only when checked.
         */
        internal fun isSelectionValid(checkBox: CheckBox) = if (checkBox.isVisible) checkBox.isChecked else true
    }

    @JvmField
    var acceptTermsCallback: (() -> Unit)? = null

    /**
     * The factory runs when the view model is first accessed and needs both arguments present; a
     * missing value throws NullPointerException.
     */
    internal val viewModel by viewModels<AdditionalRequirementsViewModel> {
        GenericViewModelFactory(AdditionalRequirementsViewModel::class.java) {
            val context = requireContext()
            val arguments = requireArguments()
            // From API 34 the typed getParcelable is used; older versions use the untyped call
            // with a safe cast, so a value of another type also ends in the exception below.
            val countryRequirements = if (Build.VERSION.SDK_INT >= 34) {
                arguments.getParcelable(ARGUMENT_COUNTRY_REQUIREMENTS, CountryRequirements::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable>(ARGUMENT_COUNTRY_REQUIREMENTS) as? CountryRequirements
            } ?: throw NullPointerException("Argument with key '$ARGUMENT_COUNTRY_REQUIREMENTS' is null")
            val countryCode = requireArguments().getString(ARGUMENT_COUNTRY_CODE)
                ?: throw NullPointerException("Argument with key '$ARGUMENT_COUNTRY_CODE' is null")
            AdditionalRequirementsViewModel(
                context,
                countryRequirements,
                countryCode,
                acceptTermsCallback
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.RtBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentAdditionalRequirementsBinding.inflate(inflater)

        // The order of this list sets the order of the Boolean list sent on consent: data
        // transfer, terms, then privacy policy.
        val checkboxes = listOf(binding.dataTransferSelection, binding.tosSelection, binding.privacyPolicySelection)

        checkboxes.forEach { checkbox ->
            checkbox.setOnCheckedChangeListener { _, _ ->
                val disableConsentButton = checkboxes.any { checkBox -> !isSelectionValid(checkBox) }
                binding.consentButton.isEnabled = !disableConsentButton
            }
        }

        // The checked state of every box is sent, hidden ones included.
        binding.consentButton.setOnClickListener { viewModel.onConsentButtonClick(checkboxes.map { it.isChecked }) }

        val closeButtons = listOf(binding.closeIcon, binding.cancelButton)
        // Neither button dismisses the sheet directly; dismissal happens when the view model emits
        // Event.Cancel.
        closeButtons.forEach { button -> button.setOnClickListener { viewModel.onCancelButtonClick() } }

        // Collection pauses while the fragment is below STARTED and resumes afterwards, so state
        // emitted meanwhile is applied once it is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.viewState
                .collect { viewState ->
                    binding.dataTransferSelection.isVisible = viewState.dataTransferConsentRequired
                    binding.dataTransferLabel.isVisible = viewState.dataTransferConsentRequired
                    // The string resource chosen by the view state is formatted with the privacy
                    // notice URL, then parsed as HTML so the link can be tapped once
                    // LinkMovementMethod is set.
                    binding.dataTransferLabel.text = HtmlCompat.fromHtml(
                        requireContext().getString(
                            viewState.dataTransferConsentText,
                            viewState.privacyNoticeUrl
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    binding.dataTransferLabel.movementMethod = LinkMovementMethod.getInstance()

                    binding.tosSelection.isVisible = viewState.termsConditionsConsentRequired
                    binding.tosLabel.isVisible = viewState.termsConditionsConsentRequired
                    binding.privacyPolicySelection.isVisible = viewState.privacyPolicyConsentRequired
                    binding.privacyPolicyLabel.isVisible = viewState.privacyPolicyConsentRequired

                    // The terms label always uses the same resource and takes the terms URL, while
                    // the privacy label below reuses the privacy notice URL.
                    binding.tosLabel.text = HtmlCompat.fromHtml(
                        requireContext().getString(
                            R.string.tos_bottom_sheet_term_2,
                            viewState.termsAndConditionsUrl
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    binding.tosLabel.movementMethod = LinkMovementMethod.getInstance()

                    binding.privacyPolicyLabel.text = HtmlCompat.fromHtml(
                        requireContext().getString(
                            R.string.tos_bottom_sheet_term_3,
                            viewState.privacyNoticeUrl
                        ),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                    binding.privacyPolicyLabel.movementMethod = LinkMovementMethod.getInstance()
                }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                when (event) {
                    // Both cancelling and accepting close the sheet; EnableConsentButton can
                    // override the state the checkbox listeners set.
                    AdditionalRequirementsViewModel.Event.Cancel -> dismiss()
                    is AdditionalRequirementsViewModel.Event.EnableConsentButton -> {
                        binding.consentButton.isEnabled = event.enabled
                    }
                    AdditionalRequirementsViewModel.Event.TermsAccepted -> dismiss()
                }
            }
        }

        return binding.root
    }
}
