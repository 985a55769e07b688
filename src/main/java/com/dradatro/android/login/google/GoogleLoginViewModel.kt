/*
 * Turns a Google sign-in result into a login for the shared login flow. On success, login checks
 * connectivity and that the account has an email or id. It then asks the user interactor whether
 * the account exists, builds registration data through a People lookup with a fallback, and sends
 * it to the core view model as Authenticate. Any failure signs the Google account out and pushes a
 * ShowError event. Network errors and other Google API errors get their own messages.
 */
package com.dradatro.android.login.google

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.contract.LoginCoreViewModel
import com.dradatro.android.login.contract.LoginDependencies
import com.dradatro.android.login.contract.LoginFlowEvent
import com.dradatro.android.login.errorhandling.Generic3rdPartyLoginError
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.errorhandling.NoNetworkLoginError
import com.dradatro.android.login.google.tracking.GoogleConnectApmError
import com.dradatro.android.login.google.tracking.GoogleConnectSuccessMetricApmData
import app.login.google.PeopleFallbackFunction
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.launch

class GoogleLoginViewModel(
    private val loginCoreViewModel: LoginCoreViewModel,
    private val userInteractor: LoginDependencies.UserInteractor
) : AndroidViewModel(RtApplication.getInstance()) {

    private val application: Application = RtApplication.getInstance()
    val connectivityReceiver = ConnectivityReceiver.getConnectionStateMonitor(application)

    private val peopleRepo = GooglePeopleRepo(application)

    /**
     * Holds the checkUserExists chain, so clearing the view model disposes a request still in
     * flight and drops its callbacks.
     */
    private val disposables = CompositeDisposable()

    /**
     * A PublishSubject keeps no history. An event emitted while nothing is subscribed is lost, so
     * the view must subscribe before it calls login or googleConnectFailed.
     */
    val events = PublishSubject.create<GoogleLoginViewEvent>()

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * The success metric goes to APM before any check below. It is therefore sent even when no
     * network or a missing email and id ends the attempt.
     */
    fun login(userData: GoogleSignInAccount) {

        // Report status of login to APM
        loginCoreViewModel.handleEvent(LoginFlowEvent.ApmTracking(GoogleConnectSuccessMetricApmData()))
        // When offline, this stops early with the no-network message and does no sign-out.
        if (!connectivityReceiver.isConnected()) {
                events.onNext(GoogleLoginViewEvent.ShowError(NoNetworkLoginError()))
        } else if (userData.email == null && userData.id == null) {
            events.onNext(GoogleLoginViewEvent.ShowError(Generic3rdPartyLoginError(googleAccountType.name)))
        } else {
            // checkUserExists runs on an io thread. Its Boolean decides how the People lookup
            // builds the registration data.
            disposables += userInteractor.checkUserExists(userData.email, null, userData.id, null)
                .subscribeOn(Schedulers.io())
                .flatMap { userExists ->
                    peopleRepo.getAlternativeRegistrationData(userExists, userData)
                        .doOnError {
                            // A People failure is only reported to APM, and onErrorReturn swaps it
                            // for data from PeopleFallbackFunction, so the chain still succeeds.
                            // Only errors from checkUserExists itself reach onError.
                            loginCoreViewModel.handleEvent(LoginFlowEvent.ApmTracking(GoogleConnectApmError("people/me failed. ${it.message}")))
                        }
                        .onErrorReturn(PeopleFallbackFunction(userData, this, userExists))
                }
                .subscribeBy(
                    onSuccess = {
                        loginCoreViewModel.handleEvent(LoginFlowEvent.Authenticate(googleAccountType, it))
                    },
                    onError = {
                        val registrationMode = googleAccountType.registrationMode
                        viewModelScope.launch {
                            // Signs out before showing an error. An ApiException with
                            // NETWORK_ERROR shows the no-network message and any other
                            // ApiException the generic Google message. Every other error goes
                            // through LoginErrorHandler with the account type's registration mode.
                            peopleRepo.logout(application)
                            if (it is ApiException) {
                                if (it.statusCode == GoogleSignInStatusCodes.NETWORK_ERROR) {
                                    events.onNext(GoogleLoginViewEvent.ShowError(NoNetworkLoginError()))
                                } else {
                                    events.onNext(GoogleLoginViewEvent.ShowError(Generic3rdPartyLoginError(googleAccountType.name)))
                                }
                            } else {
                                events.onNext(GoogleLoginViewEvent.ShowError(LoginErrorHandler.toLoginError(registrationMode, it, false)))
                            }
                        }
                    }
                )
        }
    }

    /**
     * Handles a failed sign-in result. An ApiException with SIGN_IN_CANCELLED or CANCELED only
     * closes the provider fragment. One with NETWORK_ERROR is tracked as the code, a space and its
     * status text, sent as LoginFlowEvent.Error, and shown as the no-network message.
     */
    fun googleConnectFailed(error: Throwable) {
        viewModelScope.launch {
            peopleRepo.logout(application)
            val statusCodeString = if (error is ApiException) {
                val statusCodeText = GoogleSignInStatusCodes.getStatusCodeString(error.statusCode)
                "${error.statusCode} $statusCodeText"
            } else {
                // For errors that are not ApiException, the APM text is the message, or Unknown
                // when the message is null.
                error.message ?: "Unknown"
            }
            // Both cancellation codes are treated the same: no APM error, no Error event and no
            // message.
            if (error is ApiException && (error.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || error.statusCode == GoogleSignInStatusCodes.CANCELED)) {
                // If error is a cancellation, close the fragment
                loginCoreViewModel.handleEvent(LoginFlowEvent.CloseProviderFragment)
            } else {
                // Otherwise forward it
                loginCoreViewModel.handleEvent(LoginFlowEvent.ApmTracking(GoogleConnectApmError(statusCodeString)))
                // The core view model gets the raw Throwable, and the mapped message is also
                // pushed on events below.
                loginCoreViewModel.handleEvent(LoginFlowEvent.Error(error))
                val registrationMode = googleAccountType.registrationMode
                // Maps the error the same way the onError branch in login does.
                viewModelScope.launch {
                    peopleRepo.logout(application)
                    if (error is ApiException) {
                        if (error.statusCode == GoogleSignInStatusCodes.NETWORK_ERROR) {
                            events.onNext(GoogleLoginViewEvent.ShowError(NoNetworkLoginError()))
                        } else {
                            events.onNext(GoogleLoginViewEvent.ShowError(Generic3rdPartyLoginError(googleAccountType.name)))
                        }
                    } else {
                        events.onNext(GoogleLoginViewEvent.ShowError(LoginErrorHandler.toLoginError(registrationMode, error, false)))
                    }
                }
            }
        }
    }
}
