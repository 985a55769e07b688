/*
 * Fragment that serves as the passive view of an email-and-password login screen and forwards user
 * actions to EmailLoginPresenter. On view creation it attaches itself to the presenter, sets
 * itself as listener of the password widget and hands over any SmartLock credentials passed in its
 * arguments. The presenter then calls back through the View methods to fill fields, switch
 * forgot-password mode, show errors and progress, and manage the keyboard. The view is detached in
 * onDestroyView, while the presenter is destroyed only in onDestroy.
 */
package com.dradatro.android.login.dradatro.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.dradatro.android.kotlinfunctions.FragmentArgDelegate
import com.dradatro.android.kotlinfunctions.viewBinding
import com.dradatro.android.login.LoginScope
import com.dradatro.android.login.contract.LoginFlowOrigin
import com.dradatro.android.login.errorhandling.LoginError
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.dradatro.databinding.FragmentEmailLoginBinding
import com.dradatro.android.login.passwordlogin.ui.PasswordLoginViewListener
import com.dradatro.android.login.errorhandling.GenericServerError
import com.dradatro.android.login.smartlock.SmartLockCredentials
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.DeviceUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

class EmailLoginFragment : Fragment(R.layout.fragment_email_login), EmailLoginContract.View,
    PasswordLoginViewListener,
    LoginFlowOrigin {

    private lateinit var toolbar: Toolbar

    /**
     * Looked up once on first use; it stays null if the fragment had no activity at that moment.
     */
    private val contentView by lazy { activity?.findViewById<View>(android.R.id.content) }

    // The presenter is kept in a holder child fragment and created on first access
    private val presenter: EmailLoginPresenter by lazy {
        // The presenter sits in a child fragment found by tag, so a later lookup through the same
        // child fragment manager finds the same holder and presenter.
        val fragmentManager = childFragmentManager
        var holderFragment = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (holderFragment == null) {
            holderFragment = PresenterHolderFragment()
            // commitNow adds the holder synchronously, so it is in place before its presenters map
            // is read below.
            fragmentManager.beginTransaction().add(holderFragment, "rt-mvp-presenter").commitNow()
        }
        // Guards against another fragment already using the same tag.
        if (holderFragment !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        }
        // Presenters are keyed by class; one is built and registered only when none exists yet.
        var emailLoginPresenter = holderFragment.presenters[EmailLoginPresenter::class.java] as EmailLoginPresenter?
        if (emailLoginPresenter == null) {
            emailLoginPresenter = EmailLoginPresenter(
                LoginScope.getViewModel(),
                EmailLoginInteractor(),
                EmailLoginTrackingInteractor(LoginScope.getViewModel())
            )
            holderFragment.registerPresenter(emailLoginPresenter)
        }
        emailLoginPresenter
    }
    /**
     * Cleared in onDestroyView so it can be reused for the next view, and disposed for good in
     * onDestroy.
     */
    private val disposables = CompositeDisposable()

    private val binding by viewBinding(FragmentEmailLoginBinding::bind)

    internal var credentials: SmartLockCredentials? by FragmentArgDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.onViewAttached(this)
        // True only on a fresh start, false when the fragment is restored from saved state.
        presenter.onViewReady(savedInstanceState == null)

        binding.pwLogin.pwLoginViewListener = this

        // skipInitialValue keeps the text already in the field from clearing an error as soon as
        // this subscribes.
        disposables += binding.email.textChanges()
            .skipInitialValue()
            .subscribe { _ ->
                binding.email.error = null
                binding.email.isErrorEnabled = false
            }

        if (isVisible) {
            presenter.onVisibilityChanged(true)
        }

        // Read and then cleared before use, so the presenter gets the credentials only once rather
        // than on every view creation.
        val smartLockCredentials = credentials
        credentials = null
        smartLockCredentials?.let {
            presenter.onCredentialsRetrieved(it)
        }

        toolbar = (binding.includedToolbar as Toolbar).apply {
            (layoutParams as LinearLayout.LayoutParams).topMargin = DeviceUtil.getStatusBarHeight(requireContext())
            elevation = 0f
            background = null
            setNavigationIcon(R.drawable.arrow_back_32)
            setNavigationOnClickListener {
                activity?.finish()
            }
        }
    }

    override fun onForgotPasswordClicked() {
        presenter.onForgotPasswordClicked()
    }

    override fun canNavigateBack(): Boolean = true

    override fun showCredentials(id: String, password: String) {
        binding.email.setText(id)
        binding.pwLogin.passwordTextInput.setText(password)
    }

    override fun showInvalidCredentialsError() {
        showError(
            LoginError(
                R.string.email_login_error_login_failed_title,
                R.string.email_login_error_login_failed_message
            )
        )
    }

    override fun showRequestVerificationSmsError() {
        showError(GenericServerError())
    }

    override fun showError(error: LoginError) {
        activity?.let {
            // Passes a callback that moves focus back to the password widget and shows the
            // keyboard.
            error.show(it) {
                focusAndShowKeyboard(binding.pwLogin)
            }
        }
    }

    override fun showInvalidLoginIdError() {
        binding.email.editText?.requestFocus()
        binding.email.isErrorEnabled = true
        binding.email.error = getString(R.string.email_login_error_invalid_email)
    }

    override fun leaveForgotPasswordMode() {
        binding.email.error = null
        binding.email.isErrorEnabled = false
        binding.pwLogin.exitForgotPasswordMode()
    }

    override fun hideProgress() {
        binding.progress.visibility = View.GONE
    }

    override fun showProgress() {
        hideKeyboard()
        binding.progress.visibility = View.VISIBLE
    }

    override fun showResetPassword(loginId: String) {
        Toast.makeText(
            activity,
            R.string.forgot_password_email_confirmation_message,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun hideKeyboard() {
        activity?.let {
            // Skips focus and keyboard work while the activity is finishing.
            if (it.isFinishing) {
                return
            }

            binding.email.clearFocus()
            binding.pwLogin.passwordTextInput.clearFocus()

            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(contentView?.windowToken, 0)
        }
    }

    override fun isSignInFlow(): Boolean = true

    override fun enterForgotPasswordMode() {
        binding.email.error = null
        binding.email.isErrorEnabled = false
        binding.email.editText?.requestFocus()

        binding.pwLogin.enterForgotPasswordMode()
    }

    fun focusAndShowKeyboard(target: View?) {
        target?.requestFocus()

        // Focus is requested at once, but the keyboard is shown 200 ms later, and only if the
        // activity still exists and is not finishing.
        target?.postDelayed(
            {
                activity?.run {
                    if (!isFinishing) {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(target, 0)
                    }
                }
            }, 200
        )
    }

    override fun focusInputField() {
        if (binding.email.editText?.text.isNullOrEmpty()) {
            focusAndShowKeyboard(binding.email.editText)
        } else if (binding.pwLogin.passwordTextInput.editText?.text.isNullOrEmpty()) {
            focusAndShowKeyboard(binding.pwLogin.passwordTextInput.editText)
        } else {
            hideKeyboard()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view-scoped teardown in onDestroyView has already run, so this ends the
        // subscriptions and the presenter for good.
        disposables.dispose()
        presenter.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        // After this the presenter has no view, while the same presenter object is kept for the
        // next view.
        presenter.onViewDetached()
    }

    override fun onLoginClicked() {
        presenter.performLogin(binding.email.getText().orEmpty().trim(), Password(binding.pwLogin.passwordTextInput.getText().orEmpty()))
    }

    /**
     * Returns false without asking the presenter when the fragment is not added.
     */
    override fun onBackPressed() = if (isAdded) presenter.onBackPressed() else false

    companion object
}
