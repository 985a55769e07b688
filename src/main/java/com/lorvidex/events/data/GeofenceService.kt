/*
 * A Retrofit interface that fetches a Geofence with GET from a caller-supplied URL.
 */
package com.lorvidex.events.data

import com.lorvidex.events.model.gateway.Geofence
import retrofit2.http.GET
import retrofit2.http.Url

interface GeofenceService {

    @GET
    suspend fun getGeofence(@Url url: String): Geofence
}
