/*
 * Runs the screen where the user types the SMS token sent to a phone number during registration,
 * and hands that input to a presenter that drives the verification. The presenter is built from
 * the number and id extras of the launching intent through the presenterStore delegate. onCreate
 * attaches this activity as its view, and onDestroy detaches it and disposes its disposables. Each
 * edit of the token field asks the presenter's interactor whether the token is valid and enables
 * or disables the verify button to match. The presenter calls back into the view methods to show
 * dialogs, clear the field or finish with RESULT_OK.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dradatro.android.login.dradatro.R
import com.dradatro.android.login.dradatro.databinding.ActivityPhoneVerificationBinding
import com.dradatro.android.mvp.presenter.presenterStore
import io.reactivex.android.schedulers.AndroidSchedulers

class PhoneVerificationActivity : AppCompatActivity(), PhoneVerificationContract.View {

    companion object

    /**
     * Checks the whole current text on every change, so deleting one character can disable the
     * button again.
     */
    inner class SmsTokenTextWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {}
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Casts to the concrete presenter to reach view() and interactor, which the calls
            // below use.
            val phoneVerificationPresenter = presenter as PhoneVerificationPresenter
            phoneVerificationPresenter.view().setVerifyButtonEnabled(
                phoneVerificationPresenter.interactor.isSmsTokenValid(charSequence.toString())
            )
        }
    }

    /**
     * Both extras must be present: if either is missing, the !! throws a NullPointerException when
     * the presenter is built.
     */
    private val presenter: PhoneVerificationContract.Presenter by presenterStore {
        PhoneVerificationPresenter(
            PhoneVerificationInteractor(),
            intent.extras?.getString("phone.verification.registration.number")!!,
            intent.extras?.getString("phone.verification.registration.id")!!,
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Set in onCreate; any view method that runs before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityPhoneVerificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_verification)

        supportActionBar?.apply {
            title = getString(R.string.phone_verification_title)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.activity = this
        binding.smsTokenEditText.addTextChangedListener(SmsTokenTextWatcher())
        binding.smsTokenEditText.requestFocus()

        // Attached last, so the binding and text watcher already exist when the presenter starts
        // calling view methods such as showPhoneNumber.
        presenter.onViewAttached(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow hides the keyboard while the window is still active, then acts the same as
        // back.
        return if (item.itemId == android.R.id.home) {
            hideKeyboard()
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onViewDetached()
        (presenter as PhoneVerificationPresenter).disposables.dispose()
    }

    override fun setVerifyButtonEnabled(enabled: Boolean) {
        binding.verifyButton.isEnabled = enabled
    }

    override fun showPhoneNumber(phoneNumber: String) {
        binding.phoneVerificationDescription.text = getString(R.string.phone_verification_description, phoneNumber)
    }

    /**
     * Shares its message with showInternalServerError, so the user sees the same text for both
     * cases.
     */
    override fun showNoPhoneVerificationFoundError() {
        showMessageDialog(null, R.string.phone_verification_server_error_message)
    }

    override fun showInvalidPhoneNumberError() {
        showMessageDialog(null, R.string.registration_phone_error)
    }

    override fun showRateLimitException() {
        showMessageDialog(null, R.string.phone_verification_rate_limit_error_message)
    }

    override fun showInternalServerError() {
        showMessageDialog(null, R.string.phone_verification_server_error_message)
    }

    override fun showInvalidSmsTokenError() {
        showMessageDialog(null, R.string.phone_verification_invalid_sms_token_error_message)
    }

    override fun finishWithVerificationSuccess() {
        // RESULT_OK is set before finish() so the calling activity receives it.
        setResult(Activity.RESULT_OK)
        hideKeyboard()
        finish()
    }

    override fun showNetworkUnavailable() {
        showMessageDialog(R.string.login_error_no_connection_title, R.string.login_error_no_connection_message)
    }

    override fun clearSmsTokenText() {
        // Setting empty text fires SmsTokenTextWatcher, so the verify button is checked again
        // against "".
        binding.smsTokenEditText.setText("")
    }

    fun onResendVerificationClicked(view: View) {
        (presenter as PhoneVerificationPresenter).onResendButtonClicked()
    }

    /**
     * Reads the token at click time and leaves its validation to the presenter.
     */
    fun onVerifyClicked(view: View) {
        val smsToken = binding.smsTokenEditText.text.toString()
        (presenter as PhoneVerificationPresenter).onVerifyButtonClicked(smsToken)
    }

    /**
     * A null titleResId gives a dialog without a title, and the OK button has no listener, so
     * tapping it only dismisses the dialog.
     */
    private fun showMessageDialog(titleResId: Int?, messageResId: Int) {
        AlertDialog.Builder(this).apply {
            titleResId?.let { setTitle(it) }
            setMessage(messageResId)
            setPositiveButton(R.string.simple_dialog_button_ok, null)
            show()
        }
    }

    private fun hideKeyboard() {
        // Skipped once the activity is finishing or destroyed; finishWithVerificationSuccess calls
        // this before finish(), so the check passes there.
        if (!isFinishing && !isDestroyed) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.smsTokenEditText.windowToken, 0)
        }
    }
}
