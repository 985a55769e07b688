/*
 * Runs the screen where the user enters the SMS token and a new password, checks both, and sends
 * the new password for the mobile number passed in by the caller. The presenter lives in a holder
 * fragment tagged "rt-mvp-presenter" and is stored there by its class, so a new one is built only
 * when the holder has none. The activity is the presenter's view, and its listeners cast the
 * presenter to its concrete type to reach the interactor, the mobile number, the disposable sets
 * and the attached view. onCreate sets up the binding and the listeners before it attaches the
 * view, and onDestroy detaches it, destroys the presenter and disposes the listener subscriptions.
 */
package com.dradatro.android.login.dradatro.login.phone.passwordreset

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import bolts.AppLinks
import com.dradatro.android.groupsui.BR
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.databinding.ActivityPhonePasswordResetBinding
import com.dradatro.android.mvp.presenter.PresenterHolderFragment
import com.dradatro.android.util.FileUtil
import helpers.fragment.manager.transaction.FragmentTransactionHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PhonePasswordResetActivity : AppCompatActivity(), PhonePasswordResetContract.View {

    /**
     * Built on first access, so the holder fragment lookup and any presenter creation happen then,
     * after the activity's fragment manager exists.
     */
    private val presenter: PhonePasswordResetContract.Presenter by FileUtil.createLazy {
        val fragmentManager = supportFragmentManager
        // Looks up the holder fragment by its tag first, and only when none is found creates one
        // and adds it under that same tag.
        val fragment = fragmentManager.findFragmentByTag("rt-mvp-presenter") ?: PresenterHolderFragment()
            .also { FragmentTransactionHelper.addFragment(fragmentManager, it, "rt-mvp-presenter") }
        // A fragment of another type under the same tag throws rather than going unnoticed.
        val holder = fragment as? PresenterHolderFragment ?: throw RuntimeException("rt-mvp-presenter is not a PresenterFragment")
        // Reuse the presenter kept by the holder fragment, or create and store a new one
        var storedPresenter = holder.presenters.get(PhonePasswordResetPresenter::class.java) as PhonePasswordResetPresenter?
        if (storedPresenter == null) {
            val extras = this.intent.extras
            // A missing phone number extra throws, so callers must put the number under this key;
            // the check runs only when a new presenter is built.
            val mobileNumber = extras?.getString("phone.passwordreset.phonenumber") ?: throw TypeCastException("null cannot be cast to non-null type kotlin.String")
            storedPresenter = PhonePasswordResetPresenter(PhonePasswordResetInteractor(applicationContext), mobileNumber)
            holder.presenters.put(PhonePasswordResetPresenter::class.java, storedPresenter)
        }
        return@createLazy storedPresenter
    }
    /**
     * Holds the two password field subscriptions made in onCreate until onDestroy disposes them.
     */
    private val compositeDisposable = CompositeDisposable()
    private lateinit var binding: ActivityPhonePasswordResetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be set here before any listener below touches its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_password_reset)
        supportActionBar?.apply {
            title = getString(R.string.phone_verification_title)
            setDisplayHomeAsUpEnabled(true)
        }

        val clickListener = PhonePasswordResetClickListener()
        binding.setClickListener(clickListener)

        binding.smsTokenEditText.addTextChangedListener(SmsTokenTextWatcher())

        compositeDisposable.add(
            AppLinks.b(binding.passwordEditText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { hasFocus ->
                    val resetPresenter = presenter as PhonePasswordResetPresenter
                    val password = Password(binding.passwordEditText.text.toString())
                    // The subscriber treats each value as a focus flag: gaining focus always shows
                    // the strength indicator.
                    if (hasFocus) {
                        resetPresenter.view().showPasswordStrengthIndicator()
                    } else if (password.isEmpty() || password.isValid()) {
                        resetPresenter.view().hidePasswordStrengthIndicator()
                    }
                })

        // Debounce keeps only the last value after 350 ms without a new one, so quick typing of
        // four characters causes one update rather than four.
        compositeDisposable.add(
            AppLinks.a(binding.passwordEditText)
                .debounce(350L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val password = Password(it.toString())
                    binding.passwordStrengthIndicator.setPassword(password)
                    val resetPresenter = presenter as PhonePasswordResetPresenter
                    // Any error left by a failed submit is cleared on each change, before the
                    // helper text is chosen.
                    resetPresenter.view().hideInvalidPasswordError()
                    // Empty input hides the visibility toggle and shows the general rule text;
                    // non-empty input shows the toggle and either hides the helper (valid) or
                    // shows the password's own error message (invalid).
                    if (password.isEmpty()) {
                        resetPresenter.view().hidePasswordVisibilityToggle()
                        resetPresenter.view().showPasswordHelperText(R.string.password_rule_description)
                    } else {
                        resetPresenter.view().showPasswordVisibilityToggle()
                        if (password.isValid()) {
                            resetPresenter.view().hidePasswordHelperText()
                        } else {
                            resetPresenter.view().showPasswordHelperText(password.errorMessageResId())
                        }
                    }
                })

        // The SMS token field gets the initial focus.
        binding.smsTokenEditText.requestFocus()
        // Attaching comes last, so the presenter gets a view whose binding and listeners are
        // already set up.
        presenter.onViewAttached(this)
    }

    /**
     * Bound into the layout through setClickListener; its methods take the clicked View as an
     * argument.
     */
    inner class PhonePasswordResetClickListener {

        fun onResendSmsTokenClicked(view: View) {
            val resetPresenter = presenter as PhonePasswordResetPresenter
            BR.a("RtLogin", "onResendSmsClicked")
            // With no network an alert is shown and no request is made.
            if (!resetPresenter.interactor.isInternetAvailable()) {
                resetPresenter.view().showNetworkUnavailable()
            } else {
                // Clearing first disposes any resend request still running, so a second tap
                // replaces the first request; on success the token field is emptied.
                resetPresenter.resendDisposables.clear()
                resetPresenter.resendDisposables.add(
                    resetPresenter.interactor.resendSmsToken(resetPresenter.mobileNumber)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onComplete = { resetPresenter.view().clearSmsTokenText() },
                            onError = { resetPresenter.view().showRequestPhoneVerificationSmsError() }))
            }
        }

        fun onSetNewPasswordClicked(view: View) {
            // Token and password are read from the fields at tap time, not from the debounced
            // stream.
            val smsToken = binding.smsTokenEditText.text.toString()
            val password = Password(binding.passwordEditText.text.toString())
            val resetPresenter = presenter as PhonePasswordResetPresenter
            BR.a("RtLogin", "onSetNewPasswordClicked")
            // Checks run in order token, password, network, and only the first failing one is
            // reported; an invalid token with an invalid password shows only the token alert.
            if (!resetPresenter.interactor.isValidSmsToken(smsToken)) {
                resetPresenter.view().showInvalidSmsTokenError()
            } else if (!password.isValid()) {
                // The helper text is hidden so the error message replaces it instead of showing
                // beside it.
                resetPresenter.view().hidePasswordHelperText()
                resetPresenter.view().showInvalidPasswordError(password.errorMessageResId())
            } else if (!resetPresenter.interactor.isInternetAvailable()) {
                resetPresenter.view().showNetworkUnavailable()
            } else {
                // Clearing disposes an earlier set-password request still in flight before
                // starting the new one.
                resetPresenter.setPasswordDisposables.clear()
                resetPresenter.setPasswordDisposables.add(
                    resetPresenter.interactor.setNewPassword(resetPresenter.mobileNumber, smsToken, password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onComplete = { resetPresenter.view().finish(true, resetPresenter.mobileNumber, password) },
                            onError = { resetPresenter.view().showResetPasswordFailedError() }))
            }
        }
    }

    /**
     * Only onTextChanged does anything; the other two callbacks are required by TextWatcher.
     */
    inner class SmsTokenTextWatcher : TextWatcher {

        override fun afterTextChanged(rawSmsToken: Editable?) {
            // do nothing
        }

        override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {
            // do nothing
        }

        override fun onTextChanged(rawSmsToken: CharSequence?, start: Int, before: Int, count: Int) {
            val resetPresenter = presenter as PhonePasswordResetPresenter
            // Runs on every edit, so the set-password button is enabled exactly while the current
            // text passes the interactor's token check.
            resetPresenter.view().enableSetPasswordButton(resetPresenter.interactor.isValidSmsToken(rawSmsToken.toString()))
        }

    }

    /**
     * No items are added; returning true still lets the options menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow turned on in onCreate acts like the back button and the event counts as
            // handled.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The view is detached before the presenter is destroyed, then the listener subscriptions end
     * before the activity itself is torn down.
     */
    override fun onDestroy() {
        presenter.onViewDetached()
        presenter.destroy()
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun clearSmsTokenText() {
        binding.smsTokenEditText.setText("")
    }

    override fun showSmsTokenDescription(formattedMobileNumber: String) {
        binding.smsTokenDescription.text = getString(R.string.phone_verification_description, formattedMobileNumber)
    }

    override fun enableSetPasswordButton(enable: Boolean) {
        binding.setPasswordButton.isEnabled = enable
    }

    override fun showPasswordStrengthIndicator() {
        binding.passwordStrengthIndicator.visibility = View.VISIBLE
    }

    override fun hidePasswordStrengthIndicator() {
        binding.passwordStrengthIndicator.visibility = View.GONE
    }

    override fun hidePasswordVisibilityToggle() {
        binding.passwordInputLayout.isPasswordVisibilityToggleEnabled = false
    }

    override fun showPasswordVisibilityToggle() {
        binding.passwordInputLayout.isPasswordVisibilityToggleEnabled = true
    }

    /**
     * Setting the text and enabling the helper go together, as hidePasswordHelperText undoes both.
     */
    override fun showPasswordHelperText(@StringRes resourceId: Int) {
        binding.passwordInputLayout.helperText = getString(resourceId)
        binding.passwordInputLayout.isHelperTextEnabled = true
    }

    override fun hidePasswordHelperText() {
        binding.passwordInputLayout.helperText = null
        binding.passwordInputLayout.isHelperTextEnabled = false
    }

    /**
     * Shown as the field's error line, apart from the helper text, which the caller hides first.
     */
    override fun showInvalidPasswordError(@StringRes resourceId: Int) {
        binding.passwordInputLayout.error = getString(resourceId)
        binding.passwordInputLayout.isErrorEnabled = true
    }

    override fun hideInvalidPasswordError() {
        binding.passwordInputLayout.error = null
        binding.passwordInputLayout.isErrorEnabled = false
    }

    override fun showInvalidSmsTokenError() {
        showAlert(messageId = R.string.phone_verification_invalid_sms_token_error_message)
    }

    /**
     * A failure result is RESULT_CANCELED with no data; success returns RESULT_OK with the number
     * under the same key the screen was started with and the password under its own key.
     */
    override fun finish(success: Boolean, mobileNumber: String, password: Password) {
        if (!success) {
            setResult(RESULT_CANCELED)
        } else if (success) {
            val intent = Intent().apply {
                putExtra("phone.passwordreset.phonenumber", mobileNumber)
                putExtra("phone.passwordreset.newpassword", password)
            }
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    override fun showRateLimitError() {
        showAlert(messageId = R.string.reset_password_rate_limit_error_message)
    }

    override fun showResetPasswordFailedError() {
        showAlert(messageId = R.string.reset_password_mobilenumber_update_failed)
    }

    override fun showRequestPhoneVerificationSmsError() {
        showAlert(messageId = R.string.reset_password_mobilenumber_verification_code_error)
    }

    override fun showNetworkUnavailable() {
        showAlert(titleId = R.string.login_error_no_connection_title, messageId = R.string.login_error_no_connection_message)
    }

    override fun showInternalServerError() {
        showAlert(messageId = R.string.login_error_dradatro_server_generic_message)
    }

    /**
     * A null title leaves the dialog untitled; the OK button has no listener, so tapping it only
     * closes the dialog.
     */
    private fun showAlert(@StringRes titleId: Int? = null, @StringRes messageId: Int) {
        AlertDialog.Builder(this).apply {
            titleId?.let { title -> setTitle(title) }
            setMessage(messageId)
            setPositiveButton(R.string.simple_dialog_button_ok, null)
            show()
        }
    }

}
