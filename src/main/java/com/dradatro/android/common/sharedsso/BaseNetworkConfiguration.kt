/*
 * Builds the OkHttp interceptor list handed to the SSO network configuration. It uses the
 * token-request sensor interceptor, a device-info header interceptor and an app-info interceptor,
 * in that order. Device details are read from the package manager, display metrics and the
 * ANDROID_ID secure setting. The result is cached in DeviceInfo.cachedInstance, so later instances
 * reuse it. If reading fails, nothing usable is cached, the device-info interceptor is left out,
 * and the next construction tries again.
 */
package com.dradatro.android.common.sharedsso

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import com.lorvidex.mobile.sso.SsoConfiguration
import com.dradatro.android.appcontextprovider.RtApplication
import okhttp3.Interceptor

abstract class BaseNetworkConfiguration : SsoConfiguration.NetworkConfiguration {
    val interceptors: List<Interceptor>

    init {
        val akamaiInterceptor = Interceptors.akamaiInterceptor
        val rtApplication = RtApplication.getInstance()
        // device info is built once and cached
        var deviceInfo = Interceptors.DeviceInfo.cachedInstance
        if (deviceInfo == null) {
            deviceInfo = try {
                // Prefers the application context when one is returned, and otherwise uses the
                // RtApplication instance itself.
                var appContext: Context = rtApplication
                val applicationContext = appContext.applicationContext
                if (applicationContext != null) {
                    appContext = applicationContext
                }
                val packageName = appContext.packageName
                val packageManager = appContext.packageManager
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                val displayMetrics: DisplayMetrics = appContext.resources.displayMetrics

                // deviceType joins device, model, density and pixel size, for example
                // "dev/model/2.0/1080x1920". A null versionName becomes an empty string.
                Interceptors.DeviceInfo(
                    buildNumber = packageInfo.versionCode,
                    packageName = packageInfo.packageName,
                    osVersion = Build.VERSION.SDK_INT,
                    appVersion = packageInfo.versionName ?: "",
                    deviceType = (Build.DEVICE + "/" + Build.MODEL + "/" + displayMetrics.density + "/" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels),
                    fingerprint = Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID),
                )
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            // Also stores null after a failure, which leaves the cache empty for the next attempt.
            Interceptors.DeviceInfo.cachedInstance = deviceInfo
        }
        // filterNotNull drops the device-info interceptor when deviceInfo is null, leaving two
        // entries.
        interceptors = listOf(akamaiInterceptor, deviceInfo?.let { Interceptors.DeviceInfoHeaderInterceptor(it) }, Interceptors.AppInfoInterceptor(rtApplication)).filterNotNull()
    }
}
