/*
 * Adds a user agent, a device summary and an app version header to every request. The device
 * details are collected on the first request and stored in the shared DeviceInfo instance. Later
 * interceptors then reuse those stored values.
 */
package com.dradatro.android.globalevents.network

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings

import okhttp3.Interceptor
import okhttp3.Response

class DeviceInfoInterceptor(application: Application) : Interceptor {
    private val context: Context = application

    /**
     * The lazy block runs on the first intercept. If another interceptor has already filled the
     * shared instance, that instance is reused as is.
     */
    private val deviceInfo by lazy {
        if (DeviceInfo.instance == null) {
            // Falls back to the given context when no application context is returned.
            val appContext = context.applicationContext ?: context
            val packageName = appContext.packageName
            val packageManager = appContext.packageManager

            @Suppress("DEPRECATION")
            val info = packageManager.getPackageInfo(packageName, 0)
            val metrics = context.resources.displayMetrics
            // For example "device/model/2.75/1080x2400": density and raw pixel size from the
            // display metrics.
            val deviceString = "${Build.DEVICE}/${Build.MODEL}/${metrics.density}/${metrics.widthPixels}x${metrics.heightPixels}"
            val androidFingerPrint = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)

            DeviceInfo.instance = DeviceInfo(
                info.packageName,
                Build.VERSION.SDK_INT,
                info.versionName ?: "",
                info.versionCode,
                deviceString,
                androidFingerPrint
            )
        }
        // Safe to force-unwrap because the branch above assigns the instance whenever it is null.
        DeviceInfo.instance!!
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any existing value of each name rather than adding a duplicate.
        val modifiedRequest = chain.request().newBuilder()
            .header("User-Agent", "app/${deviceInfo.appName}")
            .header(
                "x-device-info",
                deviceInfo.infoSummary
            )
            .header(
                "x-app-info",
                "platform/Android version/${deviceInfo.appVersion}"
            )
            .build()

        return chain.proceed(modifiedRequest)
    }
}
