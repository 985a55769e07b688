/*
 * Drives phone-number registration. registerUser first asks whether the number is already in use,
 * and only if it is not, requests an SMS verification token. A successful request publishes the
 * number with its token id to observers of getVerificationTokens. Every failure is forwarded to
 * the core login view model as an error event, including a number in use, a reply without a token
 * id and a user cancel. authenticate hands finished registration data to that same core view model
 * as a phone account.
 */
package com.dradatro.android.login.dradatro.registration.phone

import androidx.lifecycle.ViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.PhoneRegistrationException
import com.dradatro.android.login.dradatro.ACCOUNT_TYPE_PHONE
import com.dradatro.android.login.dradatro.registration.phone.verification.PhoneVerificationContract
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

internal class PhoneRegistrationViewModel(
    private val coreViewModel: LoginCoreViewModel,
    private val userInteractor: LoginDependencies.UserInteractor,
    private val verificationInteractor: PhoneVerificationContract.Interactor
) : ViewModel() {

    /**
     * PublishSubject keeps no history, so a token id emitted before a caller subscribes is lost to
     * that caller.
     */
    private val verificationSubject =
        PublishSubject.create<Pair</*phoneNumber*/String, /*verificationTokenId*/String>>()
    private val disposables = CompositeDisposable()
    private var registrationData: LoginRegistrationData? = null

    /**
     * hide() stops callers from casting back to the subject and pushing their own values.
     */
    fun getVerificationTokens(): Observable<Pair</*phoneNumber*/String, /*verificationTokenId*/String>> =
        verificationSubject.hide()

    fun authenticate(registrationData: LoginRegistrationData) {
        coreViewModel.perform(LoginFlowEvent.Authenticate(ACCOUNT_TYPE_PHONE, registrationData))
    }

    fun cancelRegistration() {
        coreViewModel.perform(
            LoginFlowEvent.Error(
                PhoneRegistrationException(PhoneRegistrationException.Error.CANCELED)
            )
        )
    }

    fun registerUser(loginRegistrationData: LoginRegistrationData) {
        val phoneNumber = loginRegistrationData.phone
        // A null or blank number returns silently: no request is made and no error event is sent.
        if (phoneNumber.isNullOrBlank()) {
            return
        }

        disposables.add(
            userInteractor.isPhoneInUse(phone = phoneNumber)
                .b(Schedulers.b())
                .flatMap { isPhoneInUse ->
                    when (isPhoneInUse) {
                        // A number in use ends the chain with IN_USE, so no SMS is requested and
                        // the error reaches the first subscribeBy lambda.
                        true -> Single.error(PhoneRegistrationException(PhoneRegistrationException.Error.IN_USE))
                        else -> verificationInteractor.requestPhoneVerificationSmsToken(phoneNumber)
                    }
                }
                .subscribeBy({ coreViewModel.perform(LoginFlowEvent.Error(it)) }, { verificationToken ->
                    val verificationTokenId = verificationToken?.data?.getOrNull(0)?.id

                    // A reply without a token id is still reported as an error, so the flow never
                    // waits on a verification that cannot happen.
                    if (verificationTokenId == null) {
                        coreViewModel.perform(LoginFlowEvent.Error(Exception("Something went wrong?")))
                    } else {
                        verificationSubject.onNext(phoneNumber to verificationTokenId)
                        registrationData = loginRegistrationData
                    }
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.a()
    }
}
