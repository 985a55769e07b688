/*
 * Wraps each password edit in one Password object and hands that same object first to the strength
 * indicator, then to the presenter.
 */
package com.dradatro.android.login.registration

import com.dradatro.android.login.databinding.FragmentRegistrationBinding

class PasswordChangeListener(
    private val binding: FragmentRegistrationBinding,
    private val fragment: RegistrationFragment
) : (CharSequence) -> Unit {

    override fun invoke(password: CharSequence) {
        Password(password.toString()).apply {
            binding.passwordStrengthIndicator.password = this
            fragment.presenter.onPasswordChanged(this)
        }
    }
}
