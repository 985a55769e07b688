/*
 * Runs the phone-number-and-password login page and serves as the view for its presenter. Taps go
 * through onLoginOrPasswordResetClicked to the presenter, which answers with progress, error and
 * reset calls. A reset opens PhonePasswordResetActivity with the inputs hidden, and its result
 * feeds the new password back into presenter.authenticate. Forgot-password mode switches the phone
 * input out of login mode and hides the pager tab bar until the mode is left. The binding is
 * created in onCreateView, so every view callback relies on that having run first.
 */
package com.dradatro.android.login.dradatro.login.phone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.dradatro.android.login.LoginExpertModeSettings
import com.dradatro.android.login.contract.LoginEventProducer
import com.dradatro.android.login.errorhandling.LoginError
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.databinding.FragmentPhoneLoginBinding
import com.dradatro.android.login.dradatro.login.OnLoginPagerListener
import com.dradatro.android.login.dradatro.login.PasswordLoginBaseFragment
import com.dradatro.android.login.dradatro.login.PasswordLoginTrackingInteractor
import com.dradatro.android.login.dradatro.login.phone.passwordreset.PhonePasswordResetActivity
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.ui.phonenumber.PhoneNumberState
import com.dradatro.android.user.UserDataValidators

class PhoneLoginFragment : PasswordLoginBaseFragment(),
    OnLoginPagerListener, LoginEventProducer {
    companion object {
        fun newInstance(): PhoneLoginFragment {
            return PhoneLoginFragment()
        }
    }

    /**
     * Assigned in onCreateView; any method reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPhoneLoginBinding

    // the presenter is kept in a retained holder fragment so it survives configuration changes
    override val presenter: PhoneLoginPresenter by lazy {
        val fragmentManager = childFragmentManager
        var holderFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (holderFragment == null) {
            holderFragment = PresenterHolderFragment()
            // commitNow adds the holder synchronously, so its presenter store can be read on the
            // next line.
            fragmentManager.beginTransaction().add(holderFragment, "rt-mvp-presenter").commitNow()
        }
        // Guards against a different fragment type registered under the same tag.
        if (holderFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // A presenter already in the store is reused with its state, so a recreated fragment picks
        // up the running presenter instead of building a new one.
        var phoneLoginPresenter =
            holderFragment.presenterStore.get(PhoneLoginPresenter::class.java) as PhoneLoginPresenter?
        if (phoneLoginPresenter == null) {
            // The presenter and its tracking interactor share the LoginCoreViewModel returned by
            // getLoginCoreViewModel.
            phoneLoginPresenter = PhoneLoginPresenter(
                getLoginCoreViewModel(),
                PhoneLoginInteractor(),
                PasswordLoginTrackingInteractor(getLoginCoreViewModel())
            )
            holderFragment.addPresenter(phoneLoginPresenter)
        }
        phoneLoginPresenter
    }

    override fun clearFocus() {
        binding.phoneNumberInput.clearFocus()
        binding.passwordLoginView.binding.editTextPassword.clearFocus()
    }

    /**
     * Clears any phone error first so it does not carry into reset mode; the keyboard is hidden
     * and then reopened on the phone field.
     */
    override fun enterForgotPasswordMode() {
        binding.phoneNumberInput.setPhoneNumberState(PhoneNumberState.NO_ERROR)
        binding.passwordLoginView.enterForgotPasswordMode()
        binding.phoneNumberInput.setLoginMode(false)

        hideKeyboard()
        showKeyboard(binding.phoneNumberInput.binding.etPhoneNumber)

        notifyPagerFragmentTabBarVisibilityChanged(false)
    }

    /**
     * Moves focus to the first incomplete field. An invalid number focuses the phone field; a
     * valid number with an empty password focuses the password; with both filled the keyboard is
     * hidden.
     */
    override fun focusInputField() {
        if (!UserDataValidators.isValidPhoneNumber(binding.phoneNumberInput.getFullNumber())) {
            showKeyboard(binding.phoneNumberInput.binding.etPhoneNumber)
        } else if (binding.passwordLoginView.binding.editTextPassword.text.isNullOrEmpty()) {
            showKeyboard(binding.passwordLoginView.binding.editTextPassword)
        } else {
            hideKeyboard()
        }
    }

    override fun hideProgress() {
        setJumpingIconVisible(false)
        binding.progress.visibility = View.GONE
    }

    override fun leaveForgotPasswordMode() {
        binding.phoneNumberInput.setPhoneNumberState(PhoneNumberState.NO_ERROR)
        binding.passwordLoginView.leaveForgotPasswordMode()
        binding.phoneNumberInput.setLoginMode(true)

        hideKeyboard()
        showKeyboard(binding.phoneNumberInput.binding.etPhoneNumber)

        notifyPagerFragmentTabBarVisibilityChanged(true)
    }

    /**
     * 1000 matches the request code used in showResetPassword. The inputs hidden there are shown
     * again whatever the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1000) {

            binding.passwordLoginView.visibility = View.VISIBLE
            binding.phoneNumberInput.visibility = View.VISIBLE

            if (resultCode == Activity.RESULT_OK) { // password was reset and set to new

                val phoneNumber = data?.getStringExtra("phone.passwordreset.phonenumber")
                val newPassword = data?.getParcelableExtra<Password>("phone.passwordreset.newpassword")

                // Logs in straight away with the new password only when both extras arrived; if
                // either is missing the user stays on the filled form.
                if (phoneNumber != null && newPassword != null) {
                    presenter.authenticate(phoneNumber, newPassword)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The inflated view is not attached here; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone_login, container, false)

        binding.passwordLoginView.pwLoginViewListener = this

        // autofill the input field with default prefix if one set in expert mode
        val defaultCountryPrefix = LoginExpertModeSettings.defaultCountryPrefixInput.get()
        if (!defaultCountryPrefix.isNullOrEmpty()) {
            // The prefix is parsed with toInt, so it must hold digits only; for example "49" sets
            // country code 49.
            binding.phoneNumberInput.setCountryCode(defaultCountryPrefix.toInt())
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The presenter decides from its own mode whether this is a login or a reset request; the raw
     * password text is wrapped in Password.
     */
    override fun onLoginOrPasswordResetClicked() {
        presenter.onLoginOrPasswordResetClicked(
            binding.phoneNumberInput.getFullNumber(), Password(
                binding.passwordLoginView.binding.editTextPassword.text.toString()
            )
        )
    }

    override fun onPageSelected() {
        presenter.track()
    }

    /**
     * The presenter is attached only after the binding exists. Tracking runs here only when the
     * page is already visible; otherwise onPageSelected triggers it later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewAttached(this)
        if (isVisible) {
            presenter.track()
        }
    }

    override fun showCredentials(login: String, password: String) {
        //not used for phone number login
    }

    override fun showInvalidCredentialsError() {
        showError(
            LoginError(
                titleResId = R.string.phone_login_failed_title,
                messageResId = R.string.phone_login_failed_message
            )
        )
    }

    override fun showInvalidLoginIdError() {
        // Focus moves to the phone field before it is marked invalid, so the user lands on the
        // field in error.
        binding.phoneNumberInput.requestFocus()
        binding.phoneNumberInput.setPhoneNumberState(PhoneNumberState.INVALID_ERROR)
    }

    override fun showProgress() {
        setJumpingIconVisible(true)
        hideKeyboard()
        binding.progress.visibility = View.VISIBLE
    }

    override fun showRequestVerificationSmsError() {
        showError(
            LoginError(
                messageResId = R.string.reset_password_mobilenumber_verification_code_error
            )
        )
    }

    /**
     * Hides the inputs while the reset activity is in front. phoneNumber may be null and is passed
     * on as a null extra.
     */
    override fun showResetPassword(phoneNumber: String?) {

        binding.passwordLoginView.visibility = View.GONE
        binding.phoneNumberInput.visibility = View.GONE

        val intent = Intent(activity, PhonePasswordResetActivity::class.java)
            .apply {
                putExtra(
                    "phone.passwordreset.phonenumber",
                    phoneNumber
                )
            }

        startActivityForResult(intent, 1000)
    }
}
