/*
 * Builds the password-grant V2 login request from registration data. It adds credentials and a
 * profile block with locale, time zone, birthday and body values. It also adds an
 * acquisition-source string built from sticky attribution events, plus optional connected-user and
 * Google sections. getRequest removes the sticky UTM and attribution events it uses and writes the
 * combined value back into AdjustUtil.adjustToken. A later call therefore keeps the data already
 * added but no longer sees those events. parseResponse turns the server JSON into a
 * LoginV2Response.
 */
package com.dradatro.android.login.webservice

import android.text.TextUtils
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Request
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestConnectUser
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestGoogle
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestMe
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.login.config.LoginConfig
import com.dradatro.android.login.event.adjust.AttributionChangedEvent
import com.dradatro.android.login.event.adjust.UtmParametersEvent
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.util.AdjustUtil
import com.dradatro.android.webservice.WebserviceHelper
import io.embrace.android.embracesdk.j_2
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus

class LoginV2RequestHelper(private val registrationData: LoginRegistrationData,
                           private val countryCode: String?) : WebserviceHelper<LoginV2Request, LoginV2Response?> {
    override fun getRequest(vararg objects: Any?): LoginV2Request {
        var request = LoginV2Request()
        request.setUsername(registrationData.loginId)
        request.setPassword(registrationData.password?.password)
        request.grantType = "password"

        var config = LoginConfig.fromContext(RtApplication.getInstance())

        request.clientId = config.termsUrl
        request.clientSecret = config.appName

        // map legacy ISO 639 language codes to their current ones
        var language = java.util.Locale.getDefault().getLanguage();
        // Locale.getLanguage() can still return the old codes, so a device reporting "iw" sends
        // "he". Any other code passes through unchanged.
        when (language) {
            "iw" -> language = "he"
            "in" -> language = "id"
            "ji" -> language = "yi"
        }

        val me = LoginV2RequestMe()
        me.countryCode = countryCode
        me.locale = language
        me.firstName = registrationData.firstName
        me.lastName = registrationData.lastName

        val email = registrationData.email
        // A blank email leaves me.email unset rather than sending an empty or whitespace value.
        if (!email.isNullOrBlank()) {
            me.email = registrationData.email
        }
        me.timeZone = TimeZone.getDefault().id
        me.agbAccepted = registrationData.agbAccepted
        // A null birthDateMs leaves birthday null. Otherwise the millis are formatted in the
        // default time zone, and the US locale keeps the digits ASCII, so 0 ms in UTC gives
        // "1970-01-01".
        me.birthday = registrationData.birthDateMs?.let {
            val calendarDate = java.util.Calendar.getInstance()
            calendarDate.setTimeInMillis(it)
            val sdf = SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
            sdf.format(calendarDate.time)
        }
        // A null, zero or negative height or weight leaves the field unset.
        registrationData.height?.takeIf { it > 0}?.also { me.height = it }
        registrationData.weight?.takeIf { it > 0}?.also { me.weight = it }

        // The UTM data is added to the stored token and the event is then removed, so a later call
        // cannot add the same parameters twice.
        val utmParametersEvent = EventBus.getDefault().getStickyEvent(UtmParametersEvent::class.java)
        if (utmParametersEvent != null) {
            AdjustUtil.adjustToken = j_2.v(AdjustUtil.adjustToken)
                    .append(utmParametersEvent.parametersData)
                    .toString()

            EventBus.getDefault().removeStickyEvent(utmParametersEvent)
        }

        val stickyEvent = EventBus.getDefault().getStickyEvent(AttributionChangedEvent::class.java)
        if (stickyEvent != null) {
            // When a token is already present, it is first passed through j_2.o with "&" before
            // the attribution data is added.
            if (AdjustUtil.adjustToken.isNotEmpty()) {
                AdjustUtil.adjustToken = j_2.o(AdjustUtil.adjustToken, "&")
            }
            AdjustUtil.adjustToken = j_2.v(AdjustUtil.adjustToken)
                    .append(stickyEvent.attributionData).toString()

            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }

        val adjustToken = AdjustUtil.adjustToken
        // An empty combined token leaves acquisitionSource unset.
        if (!TextUtils.isEmpty(adjustToken)) {
            me.acquisitionSource = adjustToken
        }
        me.gender = registrationData.gender?.code
        me.serviceRegion = "default"

        request.setMe(me)

        // The connect-user section is sent only when both an id and a non-empty token are present.
        if (registrationData.connectedUserId != null && !registrationData.connectedUserToken.isNullOrEmpty()) {
            val connectUser = LoginV2RequestConnectUser()
            connectUser.id = registrationData.connectedUserId
            connectUser.accessToken = registrationData.connectedUserToken

            request.setConnectUser(connectUser)
        }

        val googleAuthCode = registrationData.googleAuthCode
        // The Google section needs a non-empty auth code; its clientId is copied as is and may be
        // null.
        if (!googleAuthCode.isNullOrEmpty()) {
            val googleAuthData = LoginV2RequestGoogle()
            googleAuthData.authCode = googleAuthCode
            googleAuthData.clientId = registrationData.googleClientId
            request.google = googleAuthData
        }

        return request
    }

    /**
     * Empty or unparsable JSON gives null instead of an exception.
     */
    override fun parseResponse(response: String): LoginV2Response? {
        return LoginWebserviceDataWrapper.parseJson(response, LoginV2Response::class.java)
    }
}
