/*
 * Completes a user-data upload for a NetworkListener. Errors are forwarded. Any success is
 * reported with the HTTP code and a null result, because the response body is never read.
 */
package com.dradatro.android.webservice

import com.dradatro.android.webservice.callbacks.HttpCallback
import com.dradatro.android.webservice.callbacks.NetworkListener

import java.util.Hashtable

class UploadUserDataCallback(
    val listener: NetworkListener
) : HttpCallback {

    override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
        this.listener.onError(code, e, message)
    }

    override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
        this.listener.onSuccess(code, null)
    }
}
