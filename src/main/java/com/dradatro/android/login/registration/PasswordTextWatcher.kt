/*
 * Passes edited password text to a presenter handler only while the password field shows an error;
 * edits made at other times are not forwarded.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.login.databinding.FragmentRegistrationBinding

class PasswordTextWatcher(
    private val binding: FragmentRegistrationBinding,
    private val fragment: RegistrationFragment
) : RegistrationFragment.TextWatcherAdapter() {

    override fun onTextChangedText(text: String) {
        if (binding.passwordField.isErrorEnabled) {
            fragment.presenter.onFirstNameChanged(text)
        }
    }
}
