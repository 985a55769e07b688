package com.dradatro.android.network.base.interceptors

import android.util.Log
import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Added together with the certificate pins: a request whose server certificate matches none of the
 * pins fails with SSLPeerUnverifiedException, which is logged with the host before it is handed on.
 */
class CertificatePinningInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: SSLPeerUnverifiedException) {
            Log.e("CertificatePinning", "certificate pinning failed for ${chain.request().url.host}", e)
            throw e
        }
    }
}
