/*
 * On a successful resend, ignores the returned verification data and only clears the SMS token
 * field so the user can type the new code.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification

import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure

internal class ResendSuccessHandler(private val presenter: PhoneVerificationPresenter) : (PhoneVerificationStructure) -> Unit {
    override fun invoke(data: PhoneVerificationStructure) {
        presenter.attachedView().clearSmsTokenText()
    }
}
