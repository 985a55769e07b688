package com.dradatro.android.network.appsecrets.data.domain

/**
 * The secrets the backend hands to the app for outside services: so far the Mapbox access token
 * (read as mapbox_secret, the communication's snake-case naming).
 */
data class AppSecrets(
    val mapboxSecret: NetworkSecret?
)
