/*
 * Turns a MapBox.StaticMapRequest into a map image URI string by delegating to the MapBox object
 * with the application context.
 */
package com.dradatro.android.maps.staticmap.usecases

import android.content.Context
import android.net.Uri

import com.dradatro.android.maps.util.MapBox

class GetMapImageUriUseCase(context: Context) {

    private val applicationContext = context.applicationContext
    private val mapBoxUtil = MapBox

    suspend fun getMapImageUri(request: MapBox.StaticMapRequest): String {
        return this.mapBoxUtil.getMapImageUri(request, applicationContext).toString()
    }
}
