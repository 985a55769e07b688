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
 * Builds the registration binding from an inflated root view. Required views are checked in a
 * fixed order, and the first missing one aborts with a NullPointerException; every other lookup
 * may return null and is passed on as null.
 */
object RegistrationBinder : (View) -> FragmentRegistrationBinding {
    override fun invoke(view: View): FragmentRegistrationBinding {
        // Id of the last required view looked up, reported when that view is missing
        var missingId = R.id.avatarContainer
        // avatarContainer is the first required view; if it is absent, the initial missingId
        // already names it.
        val avatarContainer: FrameLayout? = ViewBindings.a(R.id.avatarContainer, view)
        if (avatarContainer != null) {
            // missingId is set before each required lookup, so the error names the view that
            // failed. Example: avatarContainer found but avatarImage absent gives a message naming
            // avatarImage.
            missingId = R.id.avatarImage
            val avatarImage: ImageView? = ViewBindings.a(R.id.avatarImage, view)
            if (avatarImage != null) {
                // The birthdate views are optional: their results are not checked, and a null does
                // not stop binding.
                val birthdateError: TextView? = ViewBindings.a(R.id.birthdateError, view)
                val birthdatePicker: RtValuePicker? = ViewBindings.a(R.id.birthdatePicker, view)
                val birthdateValueChip: RtExtendedValueChip? = ViewBindings.a(R.id.birthdateValueChip, view)
                missingId = com.bumptech.glide.R.id.content
                val content: LinearLayout? = ViewBindings.a(com.bumptech.glide.R.id.content, view)
                if (content != null) {
                    // Country views and ctaContainer are optional, like the birthdate views.
                    val countryError: TextView? = ViewBindings.a(R.id.countryError, view)
                    val countryPicker: RtValuePicker? = ViewBindings.a(R.id.countryPicker, view)
                    val countryValueChip: RtExtendedValueChip? = ViewBindings.a(R.id.countryValueChip, view)
                    val ctaContainer: DynamicChildMarginLinearLayout? = ViewBindings.a(R.id.ctaContainer, view)
                    missingId = R.id.divider
                    val divider: View? = ViewBindings.a(R.id.divider, view)
                    if (divider != null) {
                        // Email and first-name views are optional; only the gender picker below is
                        // required in this group.
                        val email: TextInputEditText? = ViewBindings.a(R.id.email, view)
                        val emailInput: RtInputField? = ViewBindings.a(R.id.emailInput, view)
                        val emailLayout: RtTextInputLayout? = ViewBindings.a(R.id.emailLayout, view)
                        val firstName: TextInputEditText? = ViewBindings.a(R.id.firstName, view)
                        val firstNameInput: RtInputField? = ViewBindings.a(R.id.firstNameInput, view)
                        val firstNameInputLayout: RtTextInputLayout? = ViewBindings.a(R.id.firstNameInputLayout, view)
                        missingId = R.id.genderPicker
                        val genderPicker: GenderPickerView? = ViewBindings.a(R.id.genderPicker, view)
                        if (genderPicker != null) {
                            missingId = R.id.includedToolbar
                            // includedToolbar and joinButton are typed only as View, so any view
                            // type satisfies them.
                            val includedToolbar: View? = ViewBindings.a(R.id.includedToolbar, view)
                            if (includedToolbar != null) {
                                missingId = R.id.joinButton
                                val joinButton: View? = ViewBindings.a(R.id.joinButton, view)
                                if (joinButton != null) {
                                    // Last-name views are optional.
                                    val lastName: TextInputEditText? = ViewBindings.a(R.id.lastName, view)
                                    val lastNameInput: RtInputField? = ViewBindings.a(R.id.lastNameInput, view)
                                    val lastNameInputLayout: RtTextInputLayout? = ViewBindings.a(R.id.lastNameInputLayout, view)
                                    missingId = R.id.loadingCurtain
                                    val loadingCurtain: NoTouchFrameLayout? = ViewBindings.a(R.id.loadingCurtain, view)
                                    if (loadingCurtain != null) {
                                        missingId = R.id.loadingProgress
                                        val loadingProgress: ProgressBar? = ViewBindings.a(R.id.loadingProgress, view)
                                        if (loadingProgress != null) {
                                            // Password views are optional, but the strength
                                            // indicator below is required.
                                            val password: TextInputEditText? = ViewBindings.a(R.id.password, view)
                                            val passwordInput: RtInputField? = ViewBindings.a(R.id.passwordInput, view)
                                            val passwordLayout: RtTextInputLayout? = ViewBindings.a(R.id.passwordLayout, view)
                                            missingId = R.id.passwordStrengthIndicator
                                            val passwordStrengthIndicator: PasswordStrengthIndicator? =
                                                ViewBindings.a(R.id.passwordStrengthIndicator, view)
                                            if (passwordStrengthIndicator != null) {
                                                missingId = R.id.registrationSubtitle
                                                val registrationSubtitle: TextView? = ViewBindings.a(R.id.registrationSubtitle, view)
                                                if (registrationSubtitle != null) {
                                                    missingId = R.id.registrationTitle
                                                    val registrationTitle: TextView? = ViewBindings.a(R.id.registrationTitle, view)
                                                    if (registrationTitle != null) {
                                                        missingId = com.bumptech.glide.R.id.scrollView
                                                        val scrollView: ScrollView? =
                                                            ViewBindings.a(com.bumptech.glide.R.id.scrollView, view)
                                                        if (scrollView != null) {
                                                            // tosTeaser is looked up only after every required
                                                            // check passes; it is optional.
                                                            val tosTeaser: TextView? = ViewBindings.a(R.id.tosTeaser, view)
                                                            // The root is cast to ConstraintLayout; any other
                                                            // root type throws ClassCastException rather than
                                                            // the missing-view error.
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
        // Reached only when a required lookup returned null. getResourceName throws
        // Resources.NotFoundException if missingId is not a known resource, which replaces the
        // intended message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
