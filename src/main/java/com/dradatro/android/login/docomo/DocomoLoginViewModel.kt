/*
 * Drives a Docomo login. startLogin checks the network, then either asks the view to open Docomo
 * auth or, if login data is already held, goes straight to backend authentication. After auth
 * succeeds, the profile and token become LoginRegistrationData, which is checked against the user
 * interactor. Success stores the refresh token, marks the user as Docomo-connected and hands off
 * to the core login flow. Failure clears those values and emits an error or closes the screen.
 * Views learn of outcomes only through the event stream.
 */
package com.dradatro.android.login.docomo

import android.content.Context
import android.webkit.CookieManager
import androidx.annotation.CheckResult
import androidx.lifecycle.SavedStateHandle
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.kotlinfunctions.StatefulViewModel
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.docomo.api.DocomoAuthActivity
import com.dradatro.android.login.docomo.tracking.DocomoConnectApmError
import com.dradatro.android.login.docomo.tracking.DocomoConnectSuccessMetricApmData
import com.dradatro.android.login.docomo.validation.DocomoValidator
import com.dradatro.android.login.errorhandling.Generic3rdPartyLoginError
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.registration.Password
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.login.termsofservice.ToSNotAccepted
import com.dradatro.android.user.User
import com.dradatro.android.user.model.DeviceAccountHandler
import com.dradatro.android.util.BuildVersionUtil
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class DocomoLoginViewModel(
        internal val context: Context = RtApplication.getInstance(),
        private val loginCoreViewModel: LoginCoreViewModel,
        private val userInteractor: LoginDependencies.UserInteractor,
        handle: SavedStateHandle
) : StatefulViewModel(handle) {
    private val disposables = CompositeDisposable()
    /**
     * A delegated property that startLogin reads to skip the auth screen; onDocomoAuthSuccess and
     * the success callback write it.
     */
    private var loginRegistrationData: LoginRegistrationData? by createLoginRegistrationDataProperty()
    /**
     * A PublishSubject delivers only to current subscribers, so any event emitted while no view
     * observes is lost.
     */
    private val events: PublishSubject<DocomoLoginViewEvent> = PublishSubject.create()

    @CheckResult
    fun observeEvents(): Observable<DocomoLoginViewEvent> {
        // hide() hands out a plain Observable, so callers cannot push events into the subject.
        return events.hide()
    }

    fun startLogin() {
        if (BuildVersionUtil.isNetworkAvailable(context)) {
            val loginData = loginRegistrationData
            if (loginData == null) {
                // Clears all WebView cookies before the auth screen is requested; the null
                // callback means completion is not awaited.
                CookieManager.getInstance().removeAllCookies(null)
                events.onNext(DocomoLoginViewEvent.StartDocomoAuth)
            } else {
                authenticateRtUser(loginData)
            }
        } else {
            events.onNext(DocomoLoginViewEvent.ShowError(NoNetworkLoginError()))
        }
    }

    /**
     * Records the error code in APM and shows a generic third-party error named after the Docomo
     * account type; held login data is left untouched.
     */
    fun reportConnectError(errorCode: Int) {
        loginCoreViewModel.perform(LoginFlowEvent.ApmTracking(DocomoConnectApmError(errorCode)))
        events.onNext(DocomoLoginViewEvent.ShowError(Generic3rdPartyLoginError(docomoAccountType.name)))
    }

    fun onDocomoAuthSuccess(userProfile: DocomoAuthActivity.DocomoUserProfile, token: String) {
        loginCoreViewModel.perform(LoginFlowEvent.ApmTracking(DocomoConnectSuccessMetricApmData()))
        // useRegistrationFlow starts false but is overwritten by authenticateRtUser from the
        // interactor's answer.
        val loginData = LoginRegistrationData(
                useRegistrationFlow = false,
                email = userProfile.email, // Email
                password = Password(token), // Refresh Token
                countryCode = userProfile.countryCode, // Country Code
                loginFieldValidationService = DocomoValidator
        )
        // Stored before the network call, so a later startLogin reuses it rather than reopening
        // Docomo auth, even after a failed attempt.
        loginRegistrationData = loginData
        authenticateRtUser(loginData)
    }

    /**
     * Checks the email through the user interactor on the io scheduler. No observeOn is applied,
     * so both callbacks, including events.onNext, run on the thread the source emits on. The
     * subscription sits in disposables, so onCleared cancels it.
     */
    fun authenticateRtUser(loginData: LoginRegistrationData) {
        disposables.add(userInteractor
                .authenticateUser(loginData.email)
                .subscribeOn(Schedulers.io())
                .map {
                    // The answer is inverted: true turns registration off, false turns it on. The
                    // same object is mutated and passed on, so loginData and it are one instance.
                    loginData.useRegistrationFlow = !it
                    loginData
                }.subscribeBy(onSuccess = {
                    loginRegistrationData = it
                    val password: Password? = loginData.password

                    val deviceAccountHandler = DeviceAccountHandler.getInstance(context)
                    deviceAccountHandler.setAccountData("docomo_refresh_token", password?.value)

                    val user = User.get()
                    user.isDocomoConnected.set(true)
                    it.email?.also { email ->
                        user.docomoEmail.set(email)
                    }

                    loginCoreViewModel.perform(LoginFlowEvent.Authenticate(docomoAccountType, it))
                }, onError = { error ->
                    val registrationMode: RegistrationMode = docomoAccountType.registrationMode
                    DeviceAccountHandler.getInstance(context).setAccountData("docomo_refresh_token", null)
                    with(User.get()) {
                        // Both Docomo user flags are reset on any failure, so an earlier
                        // successful connect does not outlive a failed one.
                        isDocomoConnected.reset()
                        docomoEmail.reset()
                    }

                    if (error is ToSNotAccepted) {
                        // A terms-of-service refusal closes the provider screen without showing an
                        // error.
                        loginCoreViewModel.perform(LoginFlowEvent.CloseProviderFragment)
                    } else {
                        // Any other failure is mapped to a LoginError using the registration mode
                        // read before the cleanup above.
                        val loginError = LoginErrorHandler.getLoginError(false, error, registrationMode)
                        events.onNext(DocomoLoginViewEvent.ShowError(loginError))
                    }
                }))
    }

    /**
     * cancel and dismiss both only close the provider screen; neither clears the held login data.
     */
    fun cancel() {
        loginCoreViewModel.perform(LoginFlowEvent.CloseProviderFragment)
    }

    fun dismiss() {
        loginCoreViewModel.perform(LoginFlowEvent.CloseProviderFragment)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the pending authentication means its callbacks never run after the view model
        // is gone.
        disposables.clear()
    }
}
