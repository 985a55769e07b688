package com.dradatro.android.network.base

/**
 * Told when the server answers that the app's api version is no longer supported (HTTP 410).
 */
fun interface ApiDeprecationHandler {
    fun onApiDeprecated(minSupportedVersion: String)
}
