/*
 * When focus changes, reports the new focus state and the field's current text, wrapped as a
 * Password, to the presenter.
 */
package com.dradatro.android.login.registration

import android.widget.EditText

class PasswordFocusListener(private val fragment: RegistrationFragment, private val passwordText: EditText) : (Boolean) -> Unit {

    override fun invoke(hasFocus: Boolean) {
        fragment.presenter.onPasswordFocusChanged(hasFocus, Password(passwordText.text.toString()))
    }
}
