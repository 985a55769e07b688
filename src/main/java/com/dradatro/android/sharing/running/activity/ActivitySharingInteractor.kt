/*
 * Builds the inputs for a shared map image from a GPS trace: it turns the provider's trace points
 * into a simplified, URL-encoded polyline and wraps it in a MapBox static map request with a fixed
 * square size and padding. Every public method calls getTracePoints again instead of keeping the
 * points.
 */
package com.dradatro.android.sharing.running.activity

import android.content.Context
import android.net.Uri
import com.google.maps.android.PolyUtil
import com.dradatro.android.maps.providers.google.TraceBitmapFactory
import com.dradatro.android.maps.providers.google.TraceLatLng
import com.dradatro.android.maps.util.MapBox
import com.dradatro.android.sharing.running.gpstrace.GpsTraceProvider
import com.dradatro.android.sharing.screen.interactor.SharingInteractor
import com.dradatro.android.sharing.screen.view.SharingActivity

class ActivitySharingInteractor(
    context: SharingActivity,
    private val gpsTraceProvider: GpsTraceProvider
) : SharingInteractor(context) {

    internal val activityContext: Context = context
    /**
     * Side length in pixels of the square static map, and the paddings below scale from it: for
     * example, 500 * 0.17067 truncates to 85 for the top, 42 for each side and 128 for the bottom.
     */
    private val mapSize = 500
    // Map paddings as fractions of the map size
    private val topPadding = (mapSize * 0.17067f).toInt()
    private val sidePadding = (mapSize * 0.08533f).toInt()
    private val bottomPadding = (mapSize * 0.256f).toInt()

    suspend fun generateMapBoxRequest(style: MapBox.Style): MapBox.StaticMapRequest {
        val polyLine = generatePolyline()
        val padding = MapBox.Dimensions.Padding(sidePadding, topPadding, sidePadding, bottomPadding)
        val dimensions = MapBox.Dimensions(mapSize, mapSize, padding)
        return MapBox.StaticMapRequest(style, polyLine, dimensions, MapBox.TraceThickness.SHARING, false)
    }

    /**
     * The points pass through TraceBitmapFactory.simplifyPoints before PolyUtil encodes them, and
     * Uri.encode then escapes the result for use in a URL. An empty trace skips both steps and
     * gives an empty polyline.
     */
    suspend fun generatePolyline(): String = gpsTraceProvider.getTracePoints().map { TraceLatLng(it.latitude, it.longitude) }.let {
        if (it.isNotEmpty()) {
            Uri.encode(PolyUtil.encode(TraceBitmapFactory.simplifyPoints(ArrayList(it))))
        } else {
            ""
        }
    }

    suspend fun gpsTrace() = gpsTraceProvider.getTracePoints().map { TraceLatLng(it.latitude, it.longitude) }

    suspend fun hasTrace() = gpsTraceProvider.getTracePoints().isNotEmpty()

}
