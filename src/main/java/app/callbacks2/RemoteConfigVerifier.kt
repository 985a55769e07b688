package app.callbacks2

import android.content.Context
import android.util.Base64
import com.adjust.sdk.AdjustEvent
import com.zenvoto.common.feature.InnerFeature
import com.zenvoto.config.DefaultConfigInternal
import com.zenvoto.config.model.RemoteConfig
import com.zenvoto.core.api.result.CompletionListener
import com.zenvoto.core.api.result.ResultListener
import com.zenvoto.core.api.result.Try
import com.zenvoto.core.crypto.Crypto
import com.zenvoto.core.feature.FeatureRegistry
import com.zenvoto.core.response.ResponseModel
import com.zenvoto.core.util.log.LogLevel
import com.zenvoto.core.util.log.Logger
import com.zenvoto.core.util.log.entry.CrashLog
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.common.view.BaseRenderView
import com.dradatro.android.login.contract.AccountType
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.login.model.`UserAuthenticationService$authenticateUser$1$1`
import com.dradatro.android.login.webservice.`LoginWebserviceDataWrapper$getLoginV2Helper$1`
import com.dradatro.android.util.DeviceUtil
import com.dradatro.android.webservice.Webservice
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.security.Signature
import java.util.Locale

class RemoteConfigVerifier(
    val first: Any?,
    val second: Any?,
    val third: Any?
) : ResultListener<Try<ResponseModel>>, SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any, Any>, AdjustTracker.CustomCallbackParameterProvider, SingleOnSubscribe<Any>,
    BaseRenderView.CallbacksUri {

    /**
     * The arguments are reordered so that the parameters map lands in third, which customizeEvent
     * reads, and the name lands in second.
     */
    constructor(tracker: AdjustTracker, parameters: Map<*, *>, name: String) : this(tracker, name, parameters)

    override fun customizeEvent(adjustEvent: AdjustEvent) {
        // Every key and value must be a String, otherwise the cast throws ClassCastException.
        for (entry in (third as Map<*, *>).entries) {
            adjustEvent.addCallbackParameter(entry.key as String, entry.value as String)
        }
    }

    // Applies the fetched remote config only if its ECDSA signature verifies.
    override fun b(t: Try<ResponseModel>) {
        val defaultConfigInternal = first as DefaultConfigInternal
        val signature = second as String
        val completionListener = third as CompletionListener?
        val result = t.result
        if (result != null) {
            // A successful response is expected to carry a body; a null body throws here.
            val body = result.e!!
            // The signature is checked over these exact bytes, so the body must be encoded the
            // same way it was signed.
            val bytes = body.toByteArray(Charsets.b)
            val crypto: Crypto = defaultConfigInternal.m

            var verify: Boolean
            try {
                val instance = Signature.getInstance("SHA256withECDSA")
                instance.initVerify(crypto.a)
                instance.update(bytes)
                // Any exception during verification, such as a bad key or malformed Base64, is
                // logged and counts as a failed check, so an unverifiable config is never applied.
                // Flag 0 is Base64.DEFAULT.
                verify = instance.verify(Base64.decode(signature, 0))
            } catch (e2: Exception) {
                Logger.Companion.b(CrashLog(e2, null))
                verify = false
            }

            // The config fields are written only after the signature verifies. A failed check
            // leaves the previously stored values untouched.
            if (verify) {
                val remoteConfig: RemoteConfig = defaultConfigInternal.f.a(result)
                defaultConfigInternal.g.set(remoteConfig.b)
                defaultConfigInternal.h.set(remoteConfig.a)
                defaultConfigInternal.i.set(remoteConfig.e)
                defaultConfigInternal.j.set(remoteConfig.c)
                defaultConfigInternal.k.set(remoteConfig.g)
                val logLevel: LogLevel? = remoteConfig.h
                // A missing log level is stored as null rather than as a name.
                defaultConfigInternal.l.set(logLevel?.name)
                val innerFeatureBooleanMap: Map<InnerFeature, Boolean>? = remoteConfig.i

                // Only features the map marks true or false change the registry. Features missing
                // from the map keep their current state, and a null map changes nothing.
                if (innerFeatureBooleanMap != null) {
                    for (innerFeature in InnerFeature.values()) {
                        if (innerFeatureBooleanMap.get(innerFeature) == true) {
                            FeatureRegistry.a(innerFeature)
                        } else if (innerFeatureBooleanMap.get(innerFeature) == false) {
                            FeatureRegistry.a.remove(innerFeature.a())
                        }
                    }
                }

                // Passing null to the listener signals success; either outcome is reported through
                // the same listener.
                completionListener?.a(null)
            } else {
                defaultConfigInternal.c()
                completionListener?.a(Exception("Verify failed"))
            }
        }

        val errorCause = t.errorCause
        // An error result takes the same path as a failed fetch in DispatchingCallback: c() is
        // called on the config and the cause is passed on.
        if (errorCause != null) {
            defaultConfigInternal.c()
            completionListener?.a(errorCause)
        }
    }

    override fun execute(): Any? {
        return DefaultScheduler.b(
            first as DefaultScheduler,
            second as TransportContext,
            third as EventInternal
        )
    }

    override fun g(singleEmitter: SingleEmitter<Any>) {
        val accountType = first as AccountType
        val service = second as UserAuthenticationService
        val userData = third as LoginRegistrationData
        val context: Context = service.context
        var countryCode = userData.countryCode
        // When the user supplied no country code, the device country is used, upper-cased with the
        // default locale.
        if (countryCode == null) {
            val deviceCountryCode = DeviceUtil.getDeviceCountryCode(context)
            countryCode = deviceCountryCode.uppercase(Locale.getDefault())
        }

        Webservice.loginV2(
            accountType.webServiceType,
            `LoginWebserviceDataWrapper$getLoginV2Helper$1`(userData, countryCode),
            `UserAuthenticationService$authenticateUser$1$1`(
                accountType,
                userData,
                service,
                singleEmitter
            )
        )
    }

    override fun then(task: Task<Any>): Any {
        return FirebaseRemoteConfig.g(
            first as FirebaseRemoteConfig,
            second as Task<*>,
            third as Task<*>,
            task
        )
    }
}
