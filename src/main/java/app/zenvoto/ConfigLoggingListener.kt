/*
 * Dumps SDK configuration and stored state to the debug log when a completion callback fires. The
 * throwable is ignored, so the dump runs after success and failure alike, but only when config
 * flag h is set. Values come from the config object and from stores reached through the component.
 * They are written as key and value lines under one tag, framed by start and end markers.
 */
package app.zenvoto

import android.util.Log
import com.zenvoto.config.ZenvotoConfig
import com.zenvoto.core.api.result.CompletionListener
import com.zenvoto.core.storage.CoreStorageKey
import com.zenvoto.di.DefaultZenvotoComponent
import com.zenvoto.mobileengage.storage.MobileEngageStorageKey
import com.zenvoto.predict.storage.PredictStorageKey
import org.json.JSONObject

class ConfigLoggingListener(val config: ZenvotoConfig, val component: DefaultZenvotoComponent) : CompletionListener {

    /**
     * Any throwable, including null, is discarded, and control always goes on to the flag check.
     */
    override fun a(throwable: Throwable?) {
        logConfig(config, component)
    }

    private fun logConfig(config: ZenvotoConfig, component: DefaultZenvotoComponent) {
        // When h is false nothing is logged and no store in the component is read.
        if (config.h) {
            val tag = "ZENVOTO_SDK"
            Log.d(tag, "------------CONFIG START------------")

            Log.d(tag, "ApplicationCode : " + config.b)
            Log.d(tag, "MerchantId : " + config.c_3)
            Log.d(tag, "ExperimentalFeatures : " + config.d)
            Log.d(tag, "AutomaticPushSendingEnabled : " + config.e)

            Log.d(tag, "HardwareId : " + component.Q.value.a())
            Log.d(tag, MobileEngageStorageKey.EVENT_SERVICE_URL.toString() + " : " + component.l0.value.a())
            Log.d(tag, MobileEngageStorageKey.CLIENT_SERVICE_URL.toString() + " : " + component.k0.value.a())
            Log.d(tag, MobileEngageStorageKey.MESSAGE_INBOX_SERVICE_URL.toString() + " : " + component.n0.value.a())
            Log.d(tag, MobileEngageStorageKey.DEEPLINK_SERVICE_URL.toString() + " : " + component.m0.value.a())
            Log.d(tag, PredictStorageKey.PREDICT_SERVICE_URL.toString() + " : " + component.r1.value.a())

            // tokens are masked so they never end up in the log
            Log.d(tag, MobileEngageStorageKey.CONTACT_TOKEN.toString() + " : " + component.O().get()?.let { "***" })
            // Client state is logged as stored, unmasked. A masked contact token prints as ***,
            // while an absent one prints as the text null, because the let yields null before
            // concatenation.
            Log.d(tag, MobileEngageStorageKey.CLIENT_STATE.toString() + " : " + component.I().get())
            // The same rule applies here: a stored refresh token shows as ***, and a missing one
            // shows as null. The log therefore still reveals whether a token exists.
            Log.d(tag, MobileEngageStorageKey.REFRESH_TOKEN.toString() + " : " + component.T.value.get()?.let { "***" })

            // A missing state falls back to an empty object so parsing succeeds. toString(4)
            // pretty-prints with a four-space indent. Stored text that is not valid JSON makes the
            // JSONObject constructor throw JSONException, which ends the dump partway.
            val deviceEventState = component.i0.value.get() ?: "{}"
            Log.d(tag, MobileEngageStorageKey.DEVICE_EVENT_STATE.toString() + " : " + JSONObject(deviceEventState).toString(4))

            Log.d(tag, MobileEngageStorageKey.GEOFENCE_ENABLED.toString() + " : " + component.e0().isEnabled())
            Log.d(tag, MobileEngageStorageKey.GEOFENCE_INITIAL_ENTER_TRIGGER.toString() + " : " + component.j0.value.get())

            Log.d(tag, MobileEngageStorageKey.PUSH_TOKEN.toString() + " : " + component.V0.value.a())

            // The text parsed here comes from component.w(), the same store handed to
            // ClientInfoResponseHandler, though it is logged under DEVICE_INFO_HASH. It uses the
            // same empty-object fallback.
            val contact = component.w().get() ?: "{}"
            Log.d(tag, MobileEngageStorageKey.DEVICE_INFO_HASH.toString() + " : " + JSONObject(contact).toString(4))

            Log.d(tag, CoreStorageKey.LOG_LEVEL.toString() + " : " + component.c().get())

            Log.d(tag, "------------CONFIG END------------")
        }
    }

}
