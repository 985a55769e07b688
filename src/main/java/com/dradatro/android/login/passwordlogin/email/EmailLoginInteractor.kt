/*
 * Backs the email password-login screen: it checks login ids and passwords locally, sends
 * password-reset requests and runs the login call, whose outcome is pushed as PasswordLoginStatus
 * values into one subject that observers read through observeLoginStatus. A login first checks the
 * network, then logs out of Facebook and starts the webservice call. The listener's onError emits
 * a failure status, onSuccess only stores the email, and onPostSuccess tracks the login and emits
 * LOGIN_SUCCESS. Because the subject is a PublishSubject, observers must subscribe before login is
 * called or they miss the status.
 */
package com.dradatro.android.login.passwordlogin.email

import android.app.Application
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.sharing.provider.Facebook
import com.dradatro.android.login.base.LoginRegistrationTrackingHelper
import com.dradatro.android.login.passwordlogin.PasswordLoginContract
import com.dradatro.android.login.passwordlogin.PasswordLoginStatus
import com.dradatro.android.login.webservice.LoginV2NetworkListener
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.verification.ResetPasswordAttributes
import com.dradatro.android.network.users.data.verification.ResetPasswordStructure
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user.User
import com.dradatro.android.user.UserDataValidators
import com.dradatro.android.util.NetworkUtil
import com.dradatro.android.webservice.Webservice
import io.reactivex.subjects.PublishSubject
import java.util.UUID

class EmailLoginInteractor : PasswordLoginContract.Interactor {

    private val application = RtApplication.getInstance() as Application
    /**
     * Serialized so that the NO_INTERNET status sent from the caller's thread and statuses sent
     * from listener callbacks reach observers one at a time. It keeps no last value for late
     * subscribers.
     */
    private val loginStatusSubject = PublishSubject.create<PasswordLoginStatus>().toSerialized()

    /**
     * Checked on each call, so the answer follows the current connectivity.
     */
    override fun isForgotPasswordEnabled() = NetworkUtil.isNetworkAvailable(application)

    override fun isLoginIdValid(loginId: String) = UserDataValidators.isEmailValid(loginId)

    override fun isPasswordValid(password: String) = UserDataValidators.isPasswordValid(password)

    /**
     * Wraps the reset request for the email in a one-element list of resources. A new random UUID
     * gives every request its own resource id.
     */
    override fun requestPasswordReset(loginId: String) = RtNetworkUsersReactive.get().resetPassword(
        ResetPasswordStructure().apply {
            data = listOf(
                Resource<Attributes>().apply {
                    id = UUID.randomUUID().toString()
                    type = "password_reset"
                    attributes = ResetPasswordAttributes.getRequestPasswordResetByEmail(loginId)
                }
            )
        }
    )

    /**
     * hide() exposes only the observable side, so callers cannot push statuses into the subject.
     */
    override fun observeLoginStatus() = loginStatusSubject.hide()

    override fun login(loginId: String, password: String) {
        // Without a network the observer gets NO_INTERNET at once and no request is made.
        if (!NetworkUtil.isNetworkAvailable(application)) {
            loginStatusSubject.onNext(PasswordLoginStatus(PasswordLoginStatus.PasswordLoginCode.NO_INTERNET))
            return
        }

        Facebook.getInstance(application).logout()
        Webservice.loginV2(LoginWebserviceDataWrapper.createLoginRequest(loginId, password), null, object : LoginV2NetworkListener(Webservice.LoginV2Provider.Dradatro, application) {

            public override fun onError(requestId: Int, statusCode: Int, errorCode: Int, response: LoginV2Response?) {
                LoginRegistrationTrackingHelper.trackLoginError(errorCode, 1)
                // 402 is reported for rejected credentials, everything else counts as a system error
                val loginStatusCode = if (errorCode == 402) {
                    PasswordLoginStatus.PasswordLoginCode.LOGIN_FAILED_INVALID_CREDENTIALS
                } else {
                    PasswordLoginStatus.PasswordLoginCode.LOGIN_FAILED_SYSTEM_ERROR
                }
                loginStatusSubject.onNext(PasswordLoginStatus(loginStatusCode))
            }

            override fun onSuccess(response: LoginV2Response?) {
                // Stores the entered login id as the user's email. No status is emitted here, only
                // from onPostSuccess.
                User.get().email.set(loginId)
            }

            override fun onPostSuccess(callbackOnUiThread: Boolean) {
                val loginType = User.get().loginType.get()
                TrackingProvider.getInstance().commonTracker?.trackLogin(application, loginType, false, null, callbackOnUiThread)
                LoginRegistrationTrackingHelper.trackLoginSuccess(1, false)
                loginStatusSubject.onNext(PasswordLoginStatus(PasswordLoginStatus.PasswordLoginCode.LOGIN_SUCCESS))
            }

        })
    }
}
