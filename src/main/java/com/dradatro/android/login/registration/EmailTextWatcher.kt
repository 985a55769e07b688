/*
 * Passes edited email text to the presenter only while the email field shows an error, so typing
 * rechecks that error.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.login.databinding.FragmentRegistrationBinding

class EmailTextWatcher(
    private val binding: FragmentRegistrationBinding,
    private val fragment: RegistrationFragment
) : RegistrationFragment.TextWatcherAdapter() {

    override fun onTextChangedText(text: String) {
        if (binding.emailField.isErrorEnabled) {
            fragment.presenter.onEmailChanged(text)
        }
    }
}
