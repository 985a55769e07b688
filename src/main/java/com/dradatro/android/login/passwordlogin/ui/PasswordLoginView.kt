/*
 * A vertical LinearLayout that inflates the password-login layout into itself and passes user
 * actions to an optional listener. The keyboard Done action and the secondary button both report
 * login, while the primary button reports forgot password. Editing the password clears any error
 * shown on its input layout. Actions are dropped while no listener is set.
 */
package com.dradatro.android.login.passwordlogin.ui

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.design.widget.TextInputLayout
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.dradatro.android.login.R
import com.dradatro.android.login.databinding.ViewPasswordLoginBinding

class PasswordLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var listener: PasswordLoginViewListener? = null
    val binding: ViewPasswordLoginBinding

    init {
        // With attachToParent true, the inflated views become children of this layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.view_password_login, this, true)

        orientation = VERTICAL

        binding.passwordEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> listener?.onLoginClicked()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs after the login callback.
            false
        }
        binding.passwordEditText.addTextChangedListener(
                ClearErrorTextWatcher(binding.passwordLayout))

        binding.secondaryButton.setOnClickListener {
            listener?.onLoginClicked()
        }

        binding.primaryButton.setOnClickListener {
            listener?.onForgotPasswordClicked()
        }
    }

    private class ClearErrorTextWatcher(
            private val textInputLayout: TextInputLayout) : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // Runs after every edit, so a login error set on the layout disappears as soon as the
            // user changes the password.
            textInputLayout.error = null
            textInputLayout.isErrorEnabled = false
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    fun setPwLoginViewListener(listener: PasswordLoginViewListener?) {
        // Passing null detaches the listener; the callbacks use safe calls and then do nothing.
        this.listener = listener
    }
}
