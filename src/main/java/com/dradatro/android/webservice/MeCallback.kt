/*
 * Forwards the outcome of a current-user request to a NetworkListener: errors unchanged, and on
 * success whatever the helper parses from the body.
 */
package com.dradatro.android.webservice

import com.dradatro.android.webservice.callbacks.HttpCallback
import com.dradatro.android.webservice.callbacks.NetworkListener

import java.util.Hashtable

class MeCallback(
    val listener: NetworkListener,
    val helper: WebserviceHelper<*, *>
) : HttpCallback {
    override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
        this.listener.onError(code, e, message)
    }

    override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
        // Unlike the other callbacks, this one has no null check, so an empty or unparsable body
        // reaches onSuccess as null.
        val response = this.helper.parseResponse(body)
        this.listener.onSuccess(code, response)
    }
}
