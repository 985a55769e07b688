/*
 * Runs the email-and-password login screen: it reads both fields, passes them to the presenter,
 * and carries out the presenter's view commands such as errors, progress and the forgot-password
 * animation. The presenter is built lazily and cached in a child holder fragment. It is attached
 * in onViewCreated, after onCreateView has created the binding and the Smart Lock helper. Smart
 * Lock credentials fill both fields and log in at once. saveCredentials stores the account email
 * together with the typed password.
 */
package com.dradatro.android.login.passwordlogin.email

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast

import com.google.android.gms.auth.api.credentials.Credential
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.R
import com.dradatro.android.login.databinding.FragmentEmailLoginBinding
import com.dradatro.android.login.google.SmartLockHelper
import com.dradatro.android.login.passwordlogin.PasswordLoginBaseFragment
import com.dradatro.android.login.passwordlogin.ui.PasswordLoginViewListener
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.login.passwordlogin.PasswordLoginTrackingInteractor
import com.dradatro.android.rtkotlinfunctions.setVisible
import com.dradatro.android.ui.components.layout.RtTextInputLayout
import com.dradatro.android.user.User
import com.dradatro.android.util.StringUtil

class EmailLoginFragment : PasswordLoginBaseFragment() {
    // The presenter is kept in a headless child fragment so it survives view recreation
    override val presenter: EmailLoginPresenter by lazy {
        // The holder is found by tag. It is added only when missing, and commitNow attaches it
        // synchronously so its presenters map is usable on the next line.
        val fragmentManager = childFragmentManager
        var holder = fragmentManager.findFragmentByTag("rt-mvp-presenter")
        if (holder == null) {
            holder = PresenterHolderFragment()
            fragmentManager.beginTransaction().add(holder, "rt-mvp-presenter").commitNow()
        }
        // This throws if some other fragment already holds the same tag.
        if (holder !is PresenterHolderFragment) {
            throw RuntimeException("rt-mvp-presenter" + " is not a PresenterFragment")
        }
        // Presenters are keyed by class, so a recreated fragment gets back the existing presenter
        // and its state instead of a new one.
        var emailLoginPresenter = holder.presenters[EmailLoginPresenter::class.java] as EmailLoginPresenter?
        if (emailLoginPresenter == null) {
            emailLoginPresenter = EmailLoginPresenter(EmailLoginInteractor(), PasswordLoginTrackingInteractor())
            // The runtime class equals EmailLoginPresenter::class.java, so the lookup above finds
            // this instance the next time.
            holder.presenters[emailLoginPresenter.javaClass] = emailLoginPresenter
        }
        emailLoginPresenter
    }
    private lateinit var binding: FragmentEmailLoginBinding
    private lateinit var smartLockHelper: SmartLockHelper

    override fun requestInputFocus() {
        // This goes through presenter.view(), so the focus decision runs on whichever view the
        // presenter holds rather than calling focusInputField directly.
        this.presenter.view().focusInputField()
    }

    override fun focusInputField() {
        // Focus goes to the first empty field. An empty email focuses the email field. A filled
        // email with an empty password focuses the password. If both are filled, the keyboard is
        // hidden.
        if (StringUtil.isEmpty(this.binding.email.getText())) {
            showKeyboard(this.binding.email)
        } else if (StringUtil.isEmpty(this.binding.pwLogin.binding.password.text.toString())) {
            showKeyboard(this.binding.pwLogin.binding.password)
        } else {
            hideKeyboard()
        }
    }

    override fun onLoginClicked() {
        this.presenter.login(this.binding.email.getText().toString(), this.binding.pwLogin.binding.password.getText().toString())
    }

    override fun enterForgotPasswordMode() {
        // Errors are cleared on both fields before switching, and exitForgotPasswordMode does the
        // same.
        this.binding.emailLayout.setError(null as CharSequence?)
        this.binding.emailLayout.setErrorEnabled(false)
        val pwLogin = this.binding.pwLogin
        pwLogin.binding.passwordLayout.setError(null as CharSequence?)
        pwLogin.binding.passwordLayout.setErrorEnabled(false)
        val editText = pwLogin.binding.passwordLayout.getEditText()
        if (editText != null) {
            // The login button slides up by the password field's height plus its bottom padding,
            // into the space left by the fading password field. For example, a height of 120 px
            // and padding of 16 px give -136 px. With no edit text nothing animates, but the label
            // still changes.
            val targetTranslationY = (-editText.getHeight() - editText.getPaddingBottom()).toFloat()
            val duration = pwLogin.getResources().getInteger(R.integer.forgot_password_animation_duration).toLong()
            pwLogin.binding.passwordLayout.animate().alpha(0.0f).setDuration(duration).start()
            pwLogin.binding.loginButton.animate().translationY(targetTranslationY).setDuration(duration).start()
            pwLogin.binding.forgotPasswordButton.animate().alpha(0.0f).setDuration(duration).start()
        }
        pwLogin.binding.loginButton.setText(R.string.reset_password)
    }

    override fun exitForgotPasswordMode() {
        this.binding.emailLayout.setError(null as CharSequence?)
        this.binding.emailLayout.setErrorEnabled(false)
        val pwLogin = this.binding.pwLogin
        pwLogin.binding.passwordLayout.setError(null as CharSequence?)
        pwLogin.binding.passwordLayout.setErrorEnabled(false)
        val duration = pwLogin.getResources().getInteger(R.integer.forgot_password_animation_duration).toLong()
        // This reverses enterForgotPasswordMode: alpha returns to 1, the translation returns to 0
        // and the login label comes back.
        pwLogin.binding.passwordLayout.animate().alpha(1.0f).setDuration(duration).start()
        pwLogin.binding.loginButton.animate().translationY(0.0f).setDuration(duration).start()
        pwLogin.binding.forgotPasswordButton.animate().alpha(1.0f).setDuration(duration).start()
        pwLogin.binding.loginButton.setText(R.string.login)
    }

    override fun showInvalidPasswordError() {
        // The invalid-password and invalid-credentials cases show the same dialog text.
        showDialog(R.string.login_error_title, R.string.login_error_invalid_credentials)
    }

    override fun showInvalidCredentialsError() {
        showDialog(R.string.login_error_title, R.string.login_error_invalid_credentials)
    }

    override fun showProgress() {
        // The keyboard is hidden before the spinner appears so it does not cover the progress
        // view.
        hideKeyboard()
        this.binding.progress.setVisible(true)
    }

    override fun hideProgress() {
        this.binding.progress.setVisible(false)
    }

    override fun clearFocus() {
        this.binding.email.clearFocus()
        this.binding.pwLogin.binding.password.clearFocus()
    }

    override fun showResetPassword(loginId: String) {
        // loginId is not used. The duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(activity, R.string.reset_password_email_sent, 1).show()
    }

    override fun showInvalidLoginIdError() {
        // Focus moves to the email field first, then the inline error is enabled and set on its
        // layout.
        this.binding.email.requestFocus()
        this.binding.emailLayout.setErrorEnabled(true)
        this.binding.emailLayout.setError(getString(R.string.login_error_invalid_email))
    }

    override fun saveCredentials() {
        if (activity != null) {
            // The email comes from the User singleton's account, not from the email field. The
            // password is read from the field. Nothing is saved without an activity.
            this.smartLockHelper.saveCredential(activity as AppCompatActivity, Credential.Builder(User.getInstance().account.getEmail()).setPassword(this.binding.pwLogin.binding.password.getText().toString()).build())
        }
    }

    override fun onSmartLockCredentialsReceived(email: String, password: String) {
        this.binding.email.setText(email)
        this.binding.pwLogin.binding.password.setText(password)
        // The fields are filled so the screen shows the credentials, and the login then uses the
        // passed values rather than reading the fields again.
        this.presenter.loginWithCredentials(email, password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an activity, the adapter and watcher are not set and the presenter is never
        // attached.
        if (activity != null) {
            this.binding.email.setAdapter(Companion.createAccountAdapter(activity!!))
            val emailEditText: AutoCompleteTextView = this.binding.email
            val emailLayout: RtTextInputLayout = this.binding.emailLayout
            emailEditText.addTextChangedListener(PasswordLoginBaseFragment.ClearErrorTextWatcher(emailLayout))
            this.presenter.onViewAttached(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding and smartLockHelper are lateinit and set only here. Any method that reads them
        // before onCreateView throws UninitializedPropertyAccessException.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_email_login, container, false) as FragmentEmailLoginBinding
        this.smartLockHelper = SmartLockHelper(RtApplication.getInstance())
        // This registers this fragment as the listener of the embedded password widget.
        this.binding.pwLogin.setPwLoginViewListener(this as PasswordLoginViewListener)
        return this.binding.getRoot()
    }

    companion object {
        // Suggests the names of the Google accounts on the device as login emails
        fun createAccountAdapter(context: Context): ArrayAdapter<String> {
            // The elvis operator turns a null result into an empty array, so with no Google
            // accounts the dropdown is simply empty.
            val accounts: Array<Account> = AccountManager.get(context).getAccountsByType("com.google") ?: emptyArray()
            val accountNames = accounts.map { it.name }.toTypedArray()
            return ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, accountNames)
        }

        @JvmStatic
        fun newInstance(): EmailLoginFragment = EmailLoginFragment()
    }
}
