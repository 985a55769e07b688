package com.dradatro.android.network.base

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The values of the headers that every request of the network layer carries: the app's key (its
 * package name) and version, and the device id.
 */
class HttpHeaderValues(private val libraryVersion: String, private val libraryName: String) {

    fun getAppKey(): String = libraryName

    /**
     * The headers of one request. Secure headers add the time of the request.
     */
    fun getHeaders(deviceId: String?, useSecureHeaders: Boolean): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["X-App-Key"] = libraryName
        headers["X-App-Version"] = libraryVersion
        if (deviceId != null) {
            headers["X-Device-Id"] = deviceId
        }
        if (useSecureHeaders) {
            headers["X-Date"] = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(Date())
        }
        return headers
    }

    /**
     * Reads the app's package name and version name.
     */
    class DradatroBuilder(context: Context) {
        val libraryName: String = context.packageName
        val libraryVersion: String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
