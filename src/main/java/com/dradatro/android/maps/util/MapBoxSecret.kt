/*
 * Fetches the Mapbox token from RtSecrets on the first call, then returns the in-memory copy on
 * later calls.
 */
package com.dradatro.android.maps.util

import com.dradatro.android.secrets.RtSecrets

object MapBoxSecret {
    private lateinit var mapboxToken: String

    suspend fun getMapBoxToken(): String {
        if (!::mapboxToken.isInitialized) {
            mapboxToken = RtSecrets.getSecret(RtSecrets.Id.Mapbox).token
        }
        return mapboxToken
    }
}
