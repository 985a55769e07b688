/*
 * Three callback roles share one class whose three untyped fields mean different things depending
 * on the method called. As an Adjust parameter provider, leanback is a map copied onto events. As
 * a Single source for LoginV2Response, the fields are the account type, authentication service and
 * registration data that drive a login request. As a render callback, they are the presenter,
 * context and share app. Every method casts the fields it reads, so an instance built for one role
 * fails with a cast exception in another.
 */
package app.callbacks

import com.dradatro.android.appcontextprovider.RtApplication
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.adjust.sdk.AdjustEvent
import com.dradatro.android.common.util.tracking.AdjustTracker
import android.content.Context
import android.net.Uri
import com.dradatro.android.common.sharing.ShareApp
import com.dradatro.android.common.view.BaseRenderView
import com.dradatro.android.results.features.garrivik.share.GarriVikSharePresenter
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.model.AuthenticateUserListener
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.login.webservice.LoginV2RequestHelper
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.webservice.Webservice
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.Locale

class RemoteConfigVerifier(
    @JvmField val owner: Any?,
    @JvmField val signature: Any?,
    @JvmField val leanback: Any?
) : AdjustTracker.CustomCallbackParameterProvider, SingleOnSubscribe<LoginV2Response>,
    BaseRenderView.CallbacksUri {

    /**
     * The arguments are reordered so that the parameters map lands in leanback, which customizeEvent
     * reads, and the name lands in signature.
     */
    constructor(tracker: AdjustTracker, parameters: Map<*, *>, name: String) : this(tracker, name, parameters)

    override fun customizeEvent(adjustEvent: AdjustEvent) {
        // A null or non-String key or value throws partway through the loop, leaving the earlier
        // entries already added to the event.
        for (entry in (leanback as Map<*, *>).entries) {
            adjustEvent.addCallbackParameter(entry.key as String, entry.value as String)
        }
    }

    override fun subscribe(singleEmitter: SingleEmitter<LoginV2Response>) {
        val accountType = owner as AccountType
        val service = signature as UserAuthenticationService
        val userData = leanback as LoginRegistrationData
        var countryCode = userData.countryCode
        // Without a stored country code, the device's code is used, uppercased with the default
        // locale, so "at" is sent as "AT".
        if (countryCode == null) {
            val deviceCountryCode = DeviceUtil.getCountryCode(RtApplication.getInstance())
            countryCode = deviceCountryCode.uppercase(Locale.getDefault())
        }

        // subscribe emits nothing itself; the emitter is handed to AuthenticateUserListener along
        // with the account type, data and service.
        Webservice.loginV2(
            accountType.webServiceType,
            LoginV2RequestHelper(userData, countryCode),
            AuthenticateUserListener(
                accountType,
                userData,
                service,
                singleEmitter
            )
        )
    }

    /**
     * The rendered progress picture is shared (the GarriVik share's render callback; the body
     * BaseRenderView's task ran on it).
     */
    override fun onUriReady(uri: Uri) {
        GarriVikSharePresenter.shareProgressPic(owner as GarriVikSharePresenter, signature as Context, leanback as ShareApp, uri)
    }
}
