/*
 * Defines the request interceptors used by BaseNetworkConfiguration. DeviceInfo is a value holder
 * whose toString produces the header text. DeviceInfoHeaderInterceptor sends that text as both
 * User-Agent and x-device-info. AppInfoInterceptor adds x-app-info with the app version, which is
 * read once. akamaiInterceptor adds sensor data only to the token endpoint. Each interceptor
 * rebuilds the request and passes it on through chain.proceed.
 */
package com.dradatro.android.common.sharedsso

import com.akamai.botman.CYFMonitor
import com.dradatro.android.appcontextprovider.RtApplication
import okhttp3.Interceptor
import okhttp3.Response

internal object Interceptors {
    class DeviceInfoHeaderInterceptor(private val deviceInfo: DeviceInfo) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val deviceInfoString = deviceInfo.toString()

            // header() replaces any existing value, so both headers carry exactly this string.
            val modifiedRequest = chain.request()
                .newBuilder()
                .header("User-Agent", deviceInfoString)
                .header("x-device-info", deviceInfoString)
                .build()

            return chain.proceed(modifiedRequest)
        }
    }

    class DeviceInfo(
        val osVersion: Int,
        val buildNumber: Int,
        val packageName: String,
        val appVersion: String,
        val deviceType: String,
        val fingerprint: String,
    ) {

        companion object {
            /**
             * Shared across all instances and filled by BaseNetworkConfiguration on first
             * successful read.
             */
            var cachedInstance: DeviceInfo? = null
        }

        /**
         * Compares all six fields, the same ones hashCode uses, so equal instances always hash
         * alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceInfo) return false

            if (packageName != other.packageName) return false
            if (osVersion != other.osVersion) return false
            if (appVersion != other.appVersion) return false
            if (buildNumber != other.buildNumber) return false
            if (deviceType != other.deviceType) return false
            if (fingerprint != other.fingerprint) return false

            return true
        }

        override fun hashCode(): Int {
            var result = packageName.hashCode()
            result = 31 * result + osVersion
            result = 31 * result + appVersion.hashCode()
            result = 31 * result + buildNumber
            result = 31 * result + deviceType.hashCode()
            result = 31 * result + fingerprint.hashCode()
            return result
        }

        override fun toString(): String {
            // For example "app/pkg; os/Android; os-version/33; app-version/1.2; buildnumber/45;
            // type/dev/model/2.0/1080x1920; fingerprint/id".
            return "app/$packageName; os/Android; os-version/$osVersion; app-version/$appVersion; buildnumber/$buildNumber; type/$deviceType; fingerprint/$fingerprint"
        }
    }

    class AppInfoInterceptor(application: RtApplication) : Interceptor {
        /**
         * Read from the package manager on first use and then reused. A null versionName falls
         * back to "1.0".
         */
        private val appVersion: String by lazy {
            val context = application
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            versionName ?: "1.0"
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            // Produces, for example, "platform/Android version/1.2".
            val appInfoHeaderValue = "platform/Android version/$appVersion"

            val modifiedRequest = chain.request()
                .newBuilder()
                .header("x-app-info", appInfoHeaderValue)
                .build()

            return chain.proceed(modifiedRequest)
        }
    }

    /**
     * Adds the Akamai sensor data header to token requests.
     */
    val akamaiInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // Matches the encoded path exactly, so any other path, including one with a trailing
            // slash, passes through unchanged.
            if (originalRequest.url.encodedPath != "/gw-api/v2/token") {
                // we can stop here. It was not a token request
                return chain.proceed(originalRequest)
            }

            // Holds the monitor class lock, so concurrent token requests read sensor data one at a
            // time.
            val akamaiSensorData = synchronized(CYFMonitor::class.java) {
                CYFMonitor.getSensorData()
            }

            // addHeader appends, so an existing X-acf-sensor-data header would be kept alongside
            // the new one.
            val modifiedRequest = chain.request()
                .newBuilder()
                .addHeader("X-acf-sensor-data", akamaiSensorData)
                .build()

            return chain.proceed(modifiedRequest)
        }
    }
}
