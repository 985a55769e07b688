/*
 * Runs the WeChat sign-in: an authorization code arrives through AuthCodeCallback, WeChatHelper
 * trades it for an access token and open id, then for the WeChat profile, and the backend is then
 * asked whether the account exists. The overrides onPostLogin and onRegistrationData decide
 * whether to ask for missing registration data or to call the login endpoint through startLogin.
 * The fields openId, accessToken and user carry state between these asynchronous steps and must be
 * filled before startLogin runs. Provider-side failures are reported on statusSubject as
 * LOGIN_ERROR_PROVIDER_CONNECTION, and a successful login copies the server profile into the User
 * singleton.
 */
package com.dradatro.android.login.wechat

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import at.dradatro.server.comm.resources.data.user.UserData

import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.logging.Logger
import com.dradatro.android.login.base.LoginProviderBaseInteractor
import com.dradatro.android.login.base.LoginProviderListener
import com.dradatro.android.login.base.LoginStatus
import com.dradatro.android.login.registration.RegistrationData
import com.dradatro.android.login.webservice.LoginV2NetworkListener
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper
import com.dradatro.android.login.wechat.api.GetAccessTokenResponse
import com.dradatro.android.login.wechat.api.WeChatUserInfo
import com.dradatro.android.user.User
import com.dradatro.android.user.UserHelper
import com.dradatro.android.util.StringUtil
import com.dradatro.android.webservice.Webservice

import io.reactivex.processors.PublishProcessor

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WeChatInteractor(context: Context, statusSubject: PublishProcessor<LoginStatus>, userSettingData: UserData?) : LoginProviderBaseInteractor(context, statusSubject, userSettingData, 7) {

    private val helper = WeChatHelper(context)
    private val logTag = "WeChat"
    /**
     * Set from the access token response and sent with the login request; they stay null until
     * that response arrives.
     */
    private var openId: String? = null
    private var accessToken: String? = null
    /**
     * Profile collected from WeChat and later filled in with registration data; read when building
     * the login request and the registration prompt.
     */
    private var user: WeChatUser? = null
    private val loginListener: LoginV2NetworkListener = object : LoginV2NetworkListener(Webservice.LoginV2Provider.WeChat, context) {
        override fun onError(code: Int, httpCode: Int, previousCode: Int, response: LoginV2Response?) {
            // Relies on user and its email having been set by the earlier steps, because both are
            // force-unwrapped here.
            onLoginError(previousCode, user!!.email!!)
        }

        override fun onPostSuccess(z: Boolean) { onLoginSuccess(z) }

        override fun onSuccess(response: LoginV2Response) {
            val user = User.get()
            // Copies id and email from the server profile into the persisted User singleton, then
            // saves the full profile.
            user.id.set(response.me.id.toLong())
            user.email.set(response.me.email)
            UserHelper().saveUserData(RtApplication.getInstance(), response.me)
            // Only take the server avatar when none is stored yet
            if (StringUtil.isEmpty(User.get().avatarUrl.get())) {
                user.avatarUrl.set(response.me.avatarUrl)
            }
            user.agbAccepted.set(true)
            user.gender.set(response.me.gender)
            // The server sends the birthday as epoch milliseconds, and wrapping it in a Calendar
            // matches the type of the user's birthday field.
            val c = Calendar.getInstance()
            c.timeInMillis = response.me.birthday
            user.birthday.set(c)
        }
    }

    /**
     * Sends the login request when no registration data was supplied or when the terms flag is
     * already true. Otherwise it asks for acceptance first, so registration data is not sent until
     * acceptance is given. bindUser mirrors the accepted flag at the time of the call.
     */
    private fun startLogin(regDataProvided: Boolean) {
        if (!regDataProvided || User.get().agbAccepted.get()) {
            val bindUser = User.get().agbAccepted.get()
            Webservice.loginV2(Webservice.LoginV2Provider.WeChat, LoginWebserviceDataWrapper.createLoginV2Request(context,
                    openId, accessToken, formatBirthday(user?.birthDateMs), bindUser,
                    user?.firstName, user?.lastName, user?.email, null), loginListener)
        } else {
            requestAgbAcceptance()
        }
    }

    private fun onAuthSuccess(code: String) {
        Logger.d(logTag, "WeChat auth was successful")

        // Exchanges the one-time code. Both error paths, a server error code or a thrown
        // exception, end in the same provider connection status, so the UI sees a single kind of
        // failure.
        helper.getAccessToken(code,
                { accessTokenResponse -> onAccessTokenSuccess(accessTokenResponse) },
                { errorCode, error ->
                    Logger.d(logTag, "Access token error = " + errorCode + " caused by " + error)
                    statusSubject.onNext(LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION))
                },
                { throwable ->
                    Logger.d(logTag, "Access token error caused by " + throwable.message)
                    statusSubject.onNext(LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION))
                })
    }

    private fun onAccessTokenSuccess(accessTokenResponse: GetAccessTokenResponse) {
        // Stored before the profile request so that startLogin can send them later, after the
        // asynchronous profile step has finished.
        openId = accessTokenResponse.openId
        accessToken = accessTokenResponse.accessToken

        Logger.d(logTag, "Access token received successfully")

        helper.getUserInfo(accessTokenResponse.accessToken, accessTokenResponse.openId,
                { weChatUserInfo -> onUserInfoReceived(weChatUserInfo) },
                { code2, error ->
                    Logger.d(logTag, "User info error = " + code2 + " caused by " + error)
                    statusSubject.onNext(LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION))
                },
                { throwable ->
                    Logger.d(logTag, "User info error caused by " + throwable.message)
                    statusSubject.onNext(LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION))
                })
    }

    private fun onUserInfoReceived(weChatUserInfo: WeChatUserInfo) {
        val id = weChatUserInfo.openId
        val firstName = weChatUserInfo.nickname
        val avatarUrl = weChatUserInfo.headImageUrl
        var gender: String? = null
        // Maps WeChat's sex value 1 to "m" and 2 to "f"; any other value, such as 0, leaves gender
        // null.
        when (weChatUserInfo.sex) {
            1 -> { gender = "m" }
            2 -> { gender = "f"}
        }

        user = WeChatUser(openId = id, firstName = firstName, avatarUrl = avatarUrl, gender = gender)

        helper.disposables.ˋ()

        // Resets the accepted flag for this sign-in, so a later startLogin(true) goes through
        // requestAgbAcceptance until the flag is set true again.
        User.get().agbAccepted.set(false)

        // The WeChat avatar is stored here, which is why the login success handler only takes the
        // server avatar when none is stored yet.
        if (!TextUtils.isEmpty(user?.avatarUrl))
            User.get().avatarUrl.set(user?.avatarUrl.toString())

        val data = LoginWebserviceDataWrapper.createUserExistsRequest(null,
                0,
                weChatUserInfo.openId,
                null)
        // LoginProviderListener wraps this interactor, so the result of the existence check is
        // passed back to this class.
        Webservice.checkUserExists(data, LoginProviderListener(this))
    }

    override fun onRegistrationData(data: RegistrationData) {
        super.onRegistrationData(data)
        // An existing profile keeps its open id and avatar and only has the editable fields
        // overwritten. Without one, a profile is built from the registration data, including its
        // provider user id and access token.
        if (user != null) {
            user!!.firstName = data.firstName
            user!!.lastName = data.lastName
            user!!.gender = data.gender
            user!!.birthDateMs = data.birthdateMs
            user!!.email = data.email

        } else {
            user = WeChatUser(data.providerUserId, data.providerAccessToken, data.firstName, data.lastName, data.email, data.birthdateMs, data.avatarUrl, data.gender)
        }
        startLogin(true)
    }

    override fun onPostLogin(isRegistrationProcessCompletableAfterSuccessfulLogin: Boolean) {
        super.onPostLogin(isRegistrationProcessCompletableAfterSuccessfulLogin)
        // When true and the email is empty, this emits REGISTRATION_MISSING_USER_DATA with the
        // known profile so the missing fields can be collected, or emits nothing when user is
        // null. When true with an email, or when false, it logs in directly.
        when (isRegistrationProcessCompletableAfterSuccessfulLogin) {
            true ->
                if (TextUtils.isEmpty(user?.email)) {
                    if (user != null) {
                        val weChatUser = user!!
                        val registrationData = RegistrationData(weChatUser.firstName, weChatUser.lastName, weChatUser.email, weChatUser.birthDateMs, weChatUser.gender, 7, weChatUser.avatarUrl)
                        registrationData.providerUserId = weChatUser.openId
                        registrationData.providerAccessToken = weChatUser.accessToken

                        statusSubject.onNext(LoginStatus(LoginStatus.LoginCode.REGISTRATION_MISSING_USER_DATA, registrationData))
                    }
                } else {
                    startLogin(false)
                }
            false -> startLogin(false)
        }
    }

    // Callbacks for the WeChat authorization step of the login
    inner class AuthCodeCallback : (String) -> Unit {
        /**
         * Entry point of the flow: receives the WeChat authorization code and starts the token
         * exchange.
         */
        override fun invoke(p1: String) = onAuthSuccess(p1)
    }

    inner class ProviderConnectionErrorCallback : (Any?) -> Unit {
        override fun invoke(p1: Any?) {
            // Maps any authorization failure, whatever its payload, to the provider connection
            // error.
            statusSubject.onNext(LoginStatus(LoginStatus.LoginCode.LOGIN_ERROR_PROVIDER_CONNECTION))
        }
    }

    companion object {
        @SuppressLint("SimpleDateFormat")
        private fun formatBirthday(date: Long?): String {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date!!
            return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        }
    }
}
