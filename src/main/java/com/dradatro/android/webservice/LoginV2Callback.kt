/*
 * Connects the HTTP outcome of a login request to a NetworkListener and is created by
 * Webservice.loginV2 for every provider. Errors go straight through. On success the helper parses
 * the body into a LoginV2Response, and a null result is reported as error -9 rather than as a
 * success.
 */
package com.dradatro.android.webservice

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response

import com.dradatro.android.webservice.callbacks.HttpCallback
import com.dradatro.android.webservice.callbacks.NetworkListener

import java.util.Hashtable

class LoginV2Callback
    (
    val helper: WebserviceHelper<*, *>,
    val listener: NetworkListener
) : HttpCallback {
    override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
        this.listener.onError(code, e, message)
    }

    override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
        val response = this.helper.parseResponse(body) as LoginV2Response?
        val listener: NetworkListener = this.listener
        if (response == null) {
            listener.onError(-9, Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception")
        } else {
            listener.onSuccess(code, response)
        }
    }
}
