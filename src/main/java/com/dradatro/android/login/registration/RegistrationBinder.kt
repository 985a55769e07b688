/*
 * Builds a FragmentRegistrationBinding from an inflated registration layout by looking up each
 * child view by its id. The lookups run in a fixed order. Required views are null-checked in
 * nested ifs, so the binding is returned only from the innermost branch, once all of them exist.
 * Optional views are passed on even when null. A missing required view drops control out of the
 * nesting to one NullPointerException that names it.
 */
package com.dradatro.android.login.registration

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textfield.TextInputEditText
import com.dradatro.android.login.databinding.FragmentRegistrationBinding
import com.dradatro.android.login.registration.view.PasswordStrengthIndicator
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.chip.RtExtendedValueChip
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.ui.components.layout.RtTextInputLayout
import com.dradatro.android.ui.components.valuepicker.RtValuePicker
import com.dradatro.android.ui.layout.DynamicChildMarginLinearLayout
import com.dradatro.android.ui.layout.NoTouchFrameLayout
import com.dradatro.android.ui.picker.GenderPickerView

/**
 * A stateless singleton that can be passed wherever a (View) -> FragmentRegistrationBinding
 * function is expected.
 */
object RegistrationBinder : (View) -> FragmentRegistrationBinding {
    /**
     * Precondition: view is the inflated layout root and must be a ConstraintLayout, or the final
     * cast throws ClassCastException after all the lookups have succeeded.
     */
    override fun invoke(view: View): FragmentRegistrationBinding {
        // Id of the last required view looked up, reported when that view is missing
        var missingId = R.id.avatarContainer
        // This is the first required check; if the avatar container is absent, missingId still
        // holds its own id and the method throws naming it.
        val avatarContainer: FrameLayout? = ViewBindings.findChildViewById(view, R.id.avatarContainer)
        if (avatarContainer != null) {
            // missingId is moved forward just before each required lookup, so when a check fails
            // it names exactly the view that failed.
            missingId = R.id.avatarImage
            val avatarImage: ImageView? = ViewBindings.findChildViewById(view, R.id.avatarImage)
            if (avatarImage != null) {
                // Lookups that are not preceded by a missingId update are optional, and a null
                // result from them does not stop the binding.
                val birthdateError: TextView? = ViewBindings.findChildViewById(view, R.id.birthdateError)
                val birthdatePicker: RtValuePicker? = ViewBindings.findChildViewById(view, R.id.birthdatePicker)
                val birthdateValueChip: RtExtendedValueChip? = ViewBindings.findChildViewById(view, R.id.birthdateValueChip)
                // This id is taken from com.bumptech.glide.R rather than the app's R; the lookup
                // is still required.
                missingId = com.bumptech.glide.R.id.content
                val content: LinearLayout? = ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.content)
                // This presence check only gates the rest of the chain.
                if (content != null) {
                    // The country views are looked up without checks, so countryError and
                    // countryValueChip may reach the binding as null.
                    val countryError: TextView? = ViewBindings.findChildViewById(view, R.id.countryError)
                    val countryPicker: RtValuePicker? = ViewBindings.findChildViewById(view, R.id.countryPicker)
                    val countryValueChip: RtExtendedValueChip? = ViewBindings.findChildViewById(view, R.id.countryValueChip)
                    val ctaContainer: DynamicChildMarginLinearLayout? = ViewBindings.findChildViewById(view, R.id.ctaContainer)
                    // Worked case: the avatar views and content are found but the divider is
                    // missing, so missingId equals R.id.divider when control falls to the throw.
                    missingId = R.id.divider
                    val divider: View? = ViewBindings.findChildViewById(view, R.id.divider)
                    if (divider != null) {
                        // None of these six lookups updates missingId, so a null result here never
                        // causes the exception.
                        val email: TextInputEditText? = ViewBindings.findChildViewById(view, R.id.email)
                        val emailInput: RtInputField? = ViewBindings.findChildViewById(view, R.id.emailInput)
                        val emailLayout: RtTextInputLayout? = ViewBindings.findChildViewById(view, R.id.emailLayout)
                        val firstName: TextInputEditText? = ViewBindings.findChildViewById(view, R.id.firstName)
                        val firstNameInput: RtInputField? = ViewBindings.findChildViewById(view, R.id.firstNameInput)
                        val firstNameInputLayout: RtTextInputLayout? = ViewBindings.findChildViewById(view, R.id.firstNameInputLayout)
                        // The gender picker, the toolbar and the join button are required, and
                        // each is checked in its own nested if.
                        missingId = R.id.genderPicker
                        val genderPicker: GenderPickerView? = ViewBindings.findChildViewById(view, R.id.genderPicker)
                        if (genderPicker != null) {
                            missingId = R.id.includedToolbar
                            val includedToolbar: View? = ViewBindings.findChildViewById(view, R.id.includedToolbar)
                            if (includedToolbar != null) {
                                missingId = R.id.joinButton
                                val joinButton: View? = ViewBindings.findChildViewById(view, R.id.joinButton)
                                if (joinButton != null) {
                                    // The last-name views are optional; lastNameInput may be null
                                    // in the binding.
                                    val lastName: TextInputEditText? = ViewBindings.findChildViewById(view, R.id.lastName)
                                    val lastNameInput: RtInputField? = ViewBindings.findChildViewById(view, R.id.lastNameInput)
                                    val lastNameInputLayout: RtTextInputLayout? = ViewBindings.findChildViewById(view, R.id.lastNameInputLayout)
                                    // The loading curtain and its progress bar are both required.
                                    missingId = R.id.loadingCurtain
                                    val loadingCurtain: NoTouchFrameLayout? = ViewBindings.findChildViewById(view, R.id.loadingCurtain)
                                    if (loadingCurtain != null) {
                                        missingId = R.id.loadingProgress
                                        val loadingProgress: ProgressBar? = ViewBindings.findChildViewById(view, R.id.loadingProgress)
                                        if (loadingProgress != null) {
                                            // The password views, apart from the strength
                                            // indicator, are optional lookups.
                                            val password: TextInputEditText? = ViewBindings.findChildViewById(view, R.id.password)
                                            val passwordInput: RtInputField? = ViewBindings.findChildViewById(view, R.id.passwordInput)
                                            val passwordLayout: RtTextInputLayout? = ViewBindings.findChildViewById(view, R.id.passwordLayout)
                                            // The strength indicator is required;
                                            // PasswordChangeListener writes its password property
                                            // through the binding.
                                            missingId = R.id.passwordStrengthIndicator
                                            val passwordStrengthIndicator: PasswordStrengthIndicator? =
                                                ViewBindings.findChildViewById(view, R.id.passwordStrengthIndicator)
                                            if (passwordStrengthIndicator != null) {
                                                // The subtitle and the title are the last required
                                                // text views.
                                                missingId = R.id.registrationSubtitle
                                                val registrationSubtitle: TextView? = ViewBindings.findChildViewById(view, R.id.registrationSubtitle)
                                                if (registrationSubtitle != null) {
                                                    missingId = R.id.registrationTitle
                                                    val registrationTitle: TextView? = ViewBindings.findChildViewById(view, R.id.registrationTitle)
                                                    if (registrationTitle != null) {
                                                        // This scroll view id also comes from
                                                        // com.bumptech.glide.R; it is the last required
                                                        // check.
                                                        missingId = com.bumptech.glide.R.id.scrollView
                                                        val scrollView: ScrollView? =
                                                            ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.scrollView)
                                                        if (scrollView != null) {
                                                            // tosTeaser is optional and is the only lookup made
                                                            // after the final required check.
                                                            val tosTeaser: TextView? = ViewBindings.findChildViewById(view, R.id.tosTeaser)
                                                            // The arguments are positional, so two neighbours of
                                                            // the same type, such as registrationSubtitle and
                                                            // registrationTitle (both TextView), could be
                                                            // swapped without a compile error.
                                                            return FragmentRegistrationBinding(
                                                                view as ConstraintLayout,
                                                                avatarContainer,
                                                                avatarImage,
                                                                birthdateError,
                                                                birthdatePicker,
                                                                birthdateValueChip,
                                                                countryError,
                                                                countryValueChip,
                                                                emailInput,
                                                                firstNameInput,
                                                                genderPicker,
                                                                includedToolbar,
                                                                joinButton,
                                                                lastNameInput,
                                                                loadingCurtain,
                                                                loadingProgress,
                                                                passwordInput,
                                                                passwordStrengthIndicator,
                                                                registrationSubtitle,
                                                                registrationTitle,
                                                                scrollView,
                                                                tosTeaser
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a required lookup returned null. getResourceName turns the id
        // into a package:type/name string, so in the divider case it gives the name of
        // R.id.divider.
        val resourceName = view.resources.getResourceName(missingId)
        // Only the first missing required view is reported, even if later ones are missing too,
        // because the later lookups never run.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
