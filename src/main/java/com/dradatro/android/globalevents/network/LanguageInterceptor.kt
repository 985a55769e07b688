/*
 * Sets Accept-Language on every request from language and region providers, which are read again
 * for each request.
 */
package com.dradatro.android.globalevents.network

import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LanguageInterceptor(
    private val languageProvider: () -> String,
    private val regionProvider: () -> String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Locale.ROOT avoids locale-specific case rules. For example, "EN" and "us" give "en-US".
        val finalLanguage = "${languageProvider().lowercase(Locale.ROOT)}-${regionProvider().uppercase(Locale.ROOT)}"
        Locale.getDefault().toLanguageTag()
        val modifiedRequest: Request = chain.request()
            .newBuilder()
            .header("Accept-Language", finalLanguage)
            .build()
        return chain.proceed(modifiedRequest)
    }
}
