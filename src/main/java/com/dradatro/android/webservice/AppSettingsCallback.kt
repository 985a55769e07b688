/*
 * Passes the outcome of an app-settings request on to a NetworkListener. Errors go through
 * unchanged. A successful body is parsed through the helper and is forwarded as a success only
 * when that parse yields an AppSettings.
 */
package com.dradatro.android.webservice

import at.dradatro.server.comm.resources.data.settings.AppSettings

import com.dradatro.android.webservice.callbacks.HttpCallback
import com.dradatro.android.webservice.callbacks.NetworkListener

import java.util.Hashtable

class AppSettingsCallback(
    val helper: WebserviceHelper<*, *>,
    val listener: NetworkListener
) : HttpCallback {
    override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
        this.listener.onError(code, e, message)
    }

    override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
        val helper = this.helper
        // A null parse result becomes null through the nullable cast, but a non-null value of
        // another type throws ClassCastException.
        val settings = helper.parseResponse(body) as AppSettings?
        val listener = this.listener
        // A missing or unparsable body goes to onError with code -9 and a fixed message, not to
        // onSuccess.
        if (settings == null) {
            listener.onError(-9, Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception")
        } else {
            listener.onSuccess(code, helper.parseResponse(body))
        }
    }
}
