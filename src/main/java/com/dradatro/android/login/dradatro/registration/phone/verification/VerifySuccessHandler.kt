/*
 * On successful verification, ignores the returned data and tells the view to finish with a
 * success result.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification

import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure

internal class VerifySuccessHandler(private val presenter: PhoneVerificationPresenter) : (PhoneVerificationStructure) -> Unit {
    override fun invoke(data: PhoneVerificationStructure) {
        presenter.attachedView().finishWithVerificationSuccess()
    }
}
