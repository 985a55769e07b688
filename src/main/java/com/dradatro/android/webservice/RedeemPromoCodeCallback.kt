/*
 * Reports a promo-code redemption to a NetworkListener in three ways. Transport errors pass
 * through. A body the helper cannot parse becomes error -9. A parsed response whose statusCode is
 * listed in Webservice.statusCodes becomes an error even though the HTTP call succeeded.
 */
package com.dradatro.android.webservice

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse

import com.dradatro.android.webservice.callbacks.HttpCallback
import com.dradatro.android.webservice.callbacks.NetworkListener

import java.util.Hashtable

class RedeemPromoCodeCallback(
    val helper: WebserviceHelper<*, *>,
    val listener: NetworkListener
) : HttpCallback {

    override fun onError(code: Int, e: Exception?, message: String?, headers: Hashtable<String, String>?) {
        this.listener.onError(code, e, message)
    }

    override fun onSuccess(code: Int, body: String?, headers: Hashtable<String, String>?) {
        val response = helper.parseResponse(body) as RedeemPromoCodeResponse?
        val listener: NetworkListener = this.listener
        if (response == null) {
            listener.onError(-9, Exception("response is null or empty, or unmarshalling exception"), "response is null or empty, or unmarshalling exception")
        } else {
            val statusCode = response.statusCode
            if (statusCode != null) {
                // For example, statusCode 2 matches, so onError(2, null, null) is called and the
                // return skips onSuccess. A statusCode of 0 or null falls through to onSuccess
                // with the HTTP code.
                for (integer in Webservice.statusCodes) {
                    if (statusCode == integer) {
                        listener.onError(integer, null, null)
                        return
                    }
                }
            }
            listener.onSuccess(code, response)
        }
    }
}
