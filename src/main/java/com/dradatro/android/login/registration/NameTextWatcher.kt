/*
 * Passes edited name text to a presenter handler only while the name field shows an error; edits
 * made at other times are ignored.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.login.databinding.FragmentRegistrationBinding

class NameTextWatcher(
    private val binding: FragmentRegistrationBinding,
    private val fragment: RegistrationFragment
) : RegistrationFragment.TextWatcherAdapter() {

    override fun onTextChangedText(text: String) {
        if (binding.nameField.isErrorEnabled) {
            fragment.presenter.onLastNameChanged(text)
        }
    }
}
