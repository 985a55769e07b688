/*
 * Holds app and device details and formats them once into a single header string.
 */
package com.dradatro.android.globalevents.network

data class DeviceInfo(
    val appName: String,
    val androidVersion: Int,
    val appVersion: String,
    val appVersionCode: Int,
    val deviceType: String,
    val fingerPrint: String
) {
    /**
     * Computed once at construction, e.g. "app/pkg; os/Android; os-version/33; app-version/1.2;
     * buildnumber/45; type/...; fingerprint/...".
     */
    val infoSummary = mapOf(
        "app" to appName,
        "os" to "Android",
        "os-version" to androidVersion,
        "app-version" to appVersion,
        "buildnumber" to appVersionCode,
        "type" to deviceType,
        "fingerprint" to fingerPrint
    ).map { (key, value) -> "$key/$value" }.joinToString("; ")

    /**
     * DeviceInfoInterceptor assigns the instance and never clears it here.
     */
    companion object {
        // Cached instance, created once on first use
        var instance: DeviceInfo? = null
    }
}
