/*
 * Drives an email-and-password login screen: it inflates the layout, sends user actions to a
 * presenter and draws whatever the presenter calls back with. The presenter is stored in a child
 * holder fragment, so later lookups reuse the same instance. onViewCreated attaches the view to
 * the presenter before any focus or prefill step, because those steps reach the view through the
 * presenter. Credentials set when the fragment is built are shown once, and sent for login at once
 * if they carry a password.
 */
package com.dradatro.android.login.dradatro.login.email

import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import bolts.AppLinks
import com.google.android.material.textfield.TextInputLayout
import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.errorhandling.LoginError
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.databinding.FragmentEmailLoginBinding
import com.dradatro.android.login.dradatro.login.OnLoginPagerListener
import com.dradatro.android.login.dradatro.login.PasswordLoginBaseFragment
import com.dradatro.android.login.dradatro.login.PasswordLoginContract
import com.dradatro.android.login.dradatro.login.PasswordLoginPresenter
import com.dradatro.android.login.dradatro.login.PasswordLoginTrackingInteractor
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import io.reactivex.disposables.CompositeDisposable

class EmailLoginFragment : PasswordLoginBaseFragment(), LoginFlowOrigin, OnLoginPagerListener {
    // Reuses the presenter kept in the holder fragment, creating both when missing
    override val presenter: PasswordLoginContract.Presenter by lazy {
        val fragmentManager = childFragmentManager
        // The tag is the only key, so any fragment already added under it is reused as the holder.
        var holderFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (holderFragment == null) {
            val newHolder = PresenterHolderFragment()
            holderFragment = newHolder
            // commitNow adds the holder at once, so a later findFragmentByTag in this manager
            // finds it rather than adding a second one.
            fragmentManager.beginTransaction().add(newHolder, "rt-mvp-presenter").commitNow()
        }
        // If some other fragment type holds the tag, this fails fast instead of storing the
        // presenter somewhere it cannot be found.
        if (holderFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // Presenters are keyed by class, so the holder keeps at most one EmailLoginPresenter.
        var emailPresenter = holderFragment.getPresenterMap()[EmailLoginPresenter::class.java] as EmailLoginPresenter?
        if (emailPresenter == null) {
            emailPresenter = EmailLoginPresenter(getLoginCoreViewModel(this), EmailLoginInteractor(), PasswordLoginTrackingInteractor(getLoginCoreViewModel(this)))
            holderFragment.addPresenter(emailPresenter)
        }
        emailPresenter
    }

    private lateinit var binding: FragmentEmailLoginBinding
    private var disposables = CompositeDisposable()
    private val credentialsDelegate = FragmentArgDelegate<SmartLockCredentials?>()
    var credentials: SmartLockCredentials? by credentialsDelegate

    private fun clearInputError(layout: TextInputLayout) {
        layout.error = null
        layout.isErrorEnabled = false
    }

    override fun clearFocus() {
        binding.etEmail.clearFocus()
        binding.viPasswordInput.binding.etPassword.clearFocus()
    }

    /**
     * Clears the email error and hides the pager tab bar (false), so the forgot-password form
     * stands alone; leaveForgotPasswordMode undoes both.
     */
    override fun enterForgotPasswordMode() {
        binding.tilEmail.also {
            it.error = null
            it.isErrorEnabled = false
        }
        binding.viPasswordInput.enterForgotPasswordMode()
        notifyPagerFragmentTabBarVisibilityChanged(false)
    }

    /**
     * Checks run in order, and the first match wins: an empty email gets the keyboard first; with
     * email "a@b" and no password, the password field gets it; with both filled, the keyboard is
     * hidden.
     */
    override fun focusInputField() {
        when {
            binding.etEmail.text.isNullOrEmpty() -> showKeyboard(binding.etEmail)
            binding.viPasswordInput.binding.etPassword.text.isNullOrEmpty() -> showKeyboard(binding.viPasswordInput.binding.etPassword)
            else -> hideKeyboard()
        }
    }

    override val shouldFadeCoreContent: Boolean
        get() = true

    override val shouldReveal: Boolean
        get() = true

    override fun hideProgress() {
        changeProgressVisibility(false)
        binding.progressBar.visibility = View.GONE
    }

    override fun leaveForgotPasswordMode() {
        binding.tilEmail.also {
            it.error = null
            it.isErrorEnabled = false
        }
        binding.viPasswordInput.leaveForgotPasswordMode()
        notifyPagerFragmentTabBarVisibilityChanged(true)
    }

    /**
     * Returns false while the fragment is not added, so the back press is left to other handlers.
     */
    override fun onBackPressed() = if (isAdded) {
        presenter.onBackPressed()
    } else {
        false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_login, container, false)
        binding.viPasswordInput.setPwLoginViewListener(this)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.a()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() drops the text subscriptions tied to this view but leaves the container usable,
        // so the next onViewCreated can add to it again.
        disposables.clear()
    }

    override fun onLoginOrPasswordResetClicked() {
        // Both fields are read as plain strings, and the password is wrapped in Password before it
        // goes to the presenter.
        presenter.performLogin(binding.etEmail.text.toString(), Password(binding.viPasswordInput.binding.etPassword.text.toString()))
    }

    override fun onPageSelected() {
        (presenter as PasswordLoginPresenter).view.focusInputField()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.onViewAttached(this)
        // Reset only on first creation, not on restore from saved state.
        if (savedInstanceState == null) {
            presenter.setForgotPasswordMode(false)
        }

        // The adapter offers the device's account names as suggestions in the email field.
        val accountAdapter = createAccountAdapter(activity)
        binding.viPasswordInput.setPwLoginViewListener(this)
        binding.etEmail.also {
            it.setAdapter(accountAdapter)
            // The subscription is kept in disposables, so onDestroyView ends it with the view.
            disposables.add(
                AppLinks.a(it)
                    .skipInitialValue()
                    .subscribe { clearInputError(binding.tilEmail) }
            )
        }

        if (isVisible) {
            (presenter as PasswordLoginPresenter).view.focusInputField()
        }

        // Takes the credentials and clears the property before using them, so they are read once.
        val storedCredentials = credentials
        this.credentials = null
        storedCredentials?.let { credentials ->
            with(presenter as PasswordLoginPresenter) {
                this.view.showCredentials(credentials.loginId, credentials.password?.value ?: "")
                // A null or empty password only fills the fields; with loginId "a@b" the email is
                // then set, so focusInputField moves focus to the password field.
                if (credentials.password?.value.isNullOrEmpty()) {
                    this.view.focusInputField()
                } else {
                    // Safe to unwrap: the branch above has already handled a null password.
                    performLogin(credentials.loginId, credentials.password!!)
                }
            }
        }
    }

    override fun showCredentials(loginId: String, password: String) {
        binding.etEmail.setText(loginId)
        binding.viPasswordInput.binding.etPassword.setText(password)
    }

    override fun showInvalidCredentialsError() {
        showError(LoginError(R.string.email_login_error_login_failed_title, R.string.email_login_error_login_failed_message))
    }

    override fun showInvalidLoginIdError() {
        // Focus moves to the email field before the error text is set on its layout.
        binding.etEmail.requestFocus()
        binding.tilEmail.also {
            it.isErrorEnabled = true
            it.error = getString(R.string.email_login_error_invalid_email)
        }
    }

    override fun showProgress() {
        changeProgressVisibility(true)
        hideKeyboard()
        // The bar is shown after the keyboard is hidden and changeProgressVisibility(true) is
        // called.
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showRequestVerificationSmsError() {
    }

    override fun showResetPassword(email: String) {
        showToast(R.string.forgot_password_email_confirmation_message)
    }

    companion object {
        fun createAccountAdapter(context: Context?): ArrayAdapter<String> {
            // orEmpty turns a null result into an empty array, so no accounts gives an adapter
            // with no items; two Google accounts give two dropdown entries holding their names.
            val accounts = AccountManager.get(context).getAccountsByType("com.google").orEmpty()
            return ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line, accounts.map { it.name }.toTypedArray())
        }

        fun newInstance(credentials: SmartLockCredentials) =
            EmailLoginFragment().also {
                it.credentials = credentials
            }
    }
}
