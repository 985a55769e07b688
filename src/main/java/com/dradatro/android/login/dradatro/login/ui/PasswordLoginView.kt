/*
 * Shows a password field with a login button and a forgot-password link, and switches between a
 * normal login layout and a forgot-password layout. The init block inflates the binding into this
 * view and wires up the password field's editor action, an error-clearing text watcher and both
 * click listeners, each of which is given this view. enterForgotPasswordMode and
 * exitForgotPasswordMode undo each other: each clears any error and swaps the button label.
 */
package com.dradatro.android.login.dradatro.login.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.textfield.TextInputLayout
import com.dradatro.android.login.dradatro.databinding.ViewPasswordLoginBinding
import com.dradatro.android.login.passwordlogin.ui.PasswordLoginViewListener
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.inputfield.RtInputField
import login.PasswordLoginClickListener
import login.PasswordLoginEditorActionListener

class PasswordLoginView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    private val binding: ViewPasswordLoginBinding
    val passwordTextInput: RtInputField

    /**
     * The field is stored as TextInputLayout, so RtInputField must be a subtype of it. The watcher
     * removes the error after any edit.
     */
    inner class ClearErrorTextWatcher(inputLayout: RtInputField) : TextWatcher {
        private val inputLayout: TextInputLayout = inputLayout

        override fun afterTextChanged(s: Editable) {
            inputLayout.let {
                it.error = null
                it.isErrorEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    var pwLoginViewListener: PasswordLoginViewListener? = null

    fun enterForgotPasswordMode() {
        passwordTextInput.isEnabled = false
        binding.password.let {
            it.error = null
            it.isErrorEnabled = false

            val editText = it.editText

            if (editText != null) {
                // The button moves up by the edit text's height plus its bottom padding. For
                // example, a height of 120 px and padding of 16 px give -136, which fills the
                // space the faded field leaves. When the edit text is null, nothing animates, but
                // the field is still disabled and the label still changes.
                val loginButtonOffset = (-editText.height - editText.paddingBottom).toFloat()

                val duration = resources
                    .getInteger(R.integer.login_forgot_password_mode_translation_duration_ms)
                    .toLong()

                it.animate().alpha(0f).setDuration(duration).start()
                binding.loginButton.animate().translationY(loginButtonOffset).setDuration(duration).start()
                binding.forgotPassword.animate().alpha(0f).setDuration(duration).start()
            }
        }

        setLoginButtonText(R.string.email_phone_login_reset_password_button)
    }

    fun exitForgotPasswordMode() {
        passwordTextInput.isEnabled = true
        binding.password.let {
            it.error = null
            it.isErrorEnabled = false

            val duration = resources
                .getInteger(R.integer.login_forgot_password_mode_translation_duration_ms)
                .toLong()

            // There is no edit-text check here, so these animations also reset the layout when
            // entering skipped them.
            it.animate().alpha(1f).setDuration(duration).start()
            binding.loginButton.animate().translationY(0f).setDuration(duration).start()
            binding.forgotPassword.animate().alpha(1f).setDuration(duration).start()
        }

        setLoginButtonText(R.string.email_phone_login_login_button)
    }

    private fun setLoginButtonText(@StringRes id: Int) {
        binding.loginButton.setText(id)
    }

    init {
        // Inflating with this view as parent attaches the views here. passwordTextInput is
        // assigned after this block because it reads binding.
        binding = ViewPasswordLoginBinding.inflate(LayoutInflater.from(context), this).also {
            orientation = VERTICAL

            val password = it.password

            password.editText?.let {
                it.imeOptions = EditorInfo.IME_ACTION_DONE
                it.setOnEditorActionListener(PasswordLoginEditorActionListener(this))
                it.addTextChangedListener(ClearErrorTextWatcher(password))
            }

            // Both buttons share one listener class and are told apart only by the second
            // argument.
            it.loginButton.setOnClickListener(PasswordLoginClickListener(this, 0))
            it.forgotPassword.setOnClickListener(PasswordLoginClickListener(this, 1))
        }

        passwordTextInput = binding.password
    }

}
