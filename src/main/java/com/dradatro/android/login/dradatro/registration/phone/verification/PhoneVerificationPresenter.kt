/*
 * Presents the phone verification screen by showing the phone number as soon as a view attaches.
 * Its single disposable container is disposed in destroy, after which anything added to it is
 * disposed immediately.
 */
package com.dradatro.android.login.dradatro.registration.phone.verification

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

internal class PhoneVerificationPresenter(
    internal val interactor: PhoneVerificationContract.Interactor,
    private val phoneNumber: String,
    private val smsToken: String,
    private val scheduler: Scheduler
) : PhoneVerificationContract.Presenter() {

    internal val disposables = CompositeDisposable()

    // Gives the resend and verify handlers access to the protected view()
    internal fun attachedView(): PhoneVerificationContract.View = view()

    override fun onViewAttached(view: PhoneVerificationContract.View) {
        super.onViewAttached(view)
        this.view().showPhoneNumber(phoneNumber)
    }

    override fun destroy() {
        disposables.dispose()
    }
}
