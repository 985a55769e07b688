/*
 * Draws a route on a map as two stacked polylines with start, end and distance markers, all added
 * through the given RtMapWrapper. The init block adds both polylines once and prepares the marker
 * options. After that, setPoints and clear rewrite the shared points list, push it to both
 * polylines and rebuild the start and end markers from it. Within this class, distance marker
 * visibility is recomputed only in setPoints, using the camera zoom at that moment.
 */
package com.dradatro.android.maps.ui

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.dradatro.android.maps.base.RtMapManager
import com.dradatro.android.maps.base.RtMapWrapper
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.base.model.RtMarker
import com.dradatro.android.maps.base.model.RtMarkerOptions
import com.dradatro.android.maps.base.model.RtPolyline
import com.dradatro.android.maps.base.model.RtPolylineOptions
import com.dradatro.android.results.lite.R

class RtMapTrace(
    private val mapWrapper: RtMapWrapper,
    context: Context,
    color: Int,
    width: Int,
    zIndex: Float,
    visibleStartMarker: Boolean,
    visibleEndMarker: Boolean
) {
    internal val innerPolyline: RtPolyline
    private val outerPolyline: RtPolyline
    /**
     * Configured once in init and reused: each marker update only sets the position and adds a new
     * marker from these options.
     */
    internal val startMarkerOptions = RtMarkerOptions()
    internal val endMarkerOptions = RtMarkerOptions()
    private val distanceMarkersEnabled: Boolean
    /**
     * Null until the first update with enough points. The previous marker is removed before each
     * re-add.
     */
    private var startMarker: RtMarker?
    private var endMarker: RtMarker?
    private val points = ArrayList<RtLatLng>()
    private val distanceMarkers = ArrayList<RtMarker>()
    /**
     * Points are emptied first so the marker updates below see an empty list and only remove the
     * old start and end markers.
     */
    fun clear() {
        points.clear()
        innerPolyline.setPoints(points)
        outerPolyline.setPoints(points)
        updateStartMarker()
        updateEndMarker()
        for (distanceMarker in distanceMarkers) {
            distanceMarker.remove()
        }
        distanceMarkers.clear()
    }

    /**
     * Copies the given points into the trace's own list, so later changes to the caller's list do
     * not reach the trace.
     */
    fun setPoints(points: List<RtLatLng>) {
        this.points.clear()
        this.points.addAll(points)
        innerPolyline.setPoints(this.points)
        outerPolyline.setPoints(this.points)
        updateStartMarker()
        updateEndMarker()
        val cameraPosition = mapWrapper.cameraPosition
        // Spacing between visible distance markers shrinks as the zoom grows. A zoom of 7 or less
        // gives 99999, above 12 gives 1. For example, zoom 9.5 lands in the up-to-10 branch and
        // gives 6.
        val distanceMarkerDistanceMeter = if (cameraPosition.position.zoom <= 7f) {
            99999
        } else if (cameraPosition.position.zoom <= 8f) {
            20
        } else if (cameraPosition.position.zoom <= 9f) {
            10
        } else if (cameraPosition.position.zoom <= 10f) {
            6
        } else if (cameraPosition.position.zoom <= 11f) {
            4
        } else if (cameraPosition.position.zoom <= 12f) {
            2
        } else {
            1
        }

        for (distanceMarker in distanceMarkers) {
            distanceMarker.setVisible(false)
        }
        if (distanceMarkersEnabled) {
            // Only every n-th distance marker is shown, depending on the zoom level
            for (i in distanceMarkerDistanceMeter..distanceMarkers.size step distanceMarkerDistanceMeter) {
                // With spacing 6 and 20 markers, i runs 6, 12, 18, showing list entries 5, 11 and
                // 17. When the spacing exceeds the list size the range is empty and none are
                // shown.
                distanceMarkers[i - 1].setVisible(true)
            }
        }
    }

    /**
     * Re-added only for two or more points, so a single-point trace shows a start marker but no
     * end marker.
     */
    internal fun updateEndMarker() {
        endMarker?.remove()
        if (points.size > 1) {
            val point = points[points.size - 1]
            endMarkerOptions.position = point
            endMarker = mapWrapper.addMarker(endMarkerOptions)
        }
    }

    internal fun updateStartMarker() {
        startMarker?.remove()
        if (points.isEmpty()) {
            return
        }
        val point = points[0]
        startMarkerOptions.position = point
        startMarker = mapWrapper.addMarker(startMarkerOptions)
    }

    /**
     * Runs after the property initializers above, so points and distanceMarkers already exist. It
     * must assign every val declared without an initializer.
     */
    init {
        startMarker = null
        endMarker = null
        val innerPolylineOptions = RtPolylineOptions()
        innerPolylineOptions.width = width.toFloat()
        innerPolylineOptions.color = color
        innerPolylineOptions.zIndex = zIndex
        innerPolyline = mapWrapper.addPolyline(innerPolylineOptions)
        val outerPolylineOptions = RtPolylineOptions()
        // The outer line is 1.6 times the inner width and sits 0.1 lower in zIndex. For example,
        // width 10 gives 16.
        outerPolylineOptions.width = (width.toFloat() * 1.6f)
        outerPolylineOptions.color = 0
        outerPolylineOptions.zIndex = zIndex - 0.1f
        outerPolyline = mapWrapper.addPolyline(outerPolylineOptions)
        this.startMarkerOptions.icon =
            RtMapManager.mapProvider.bitmapDescriptorFactory.createFromResource(R.drawable.marker_start)
        this.startMarkerOptions.anchorU = 0.5f
        this.startMarkerOptions.anchorV = 0.5f
        this.startMarkerOptions.flat = true
        this.startMarkerOptions.visible = visibleStartMarker
        // Markers get zIndex plus 100, above both polylines at zIndex and zIndex minus 0.1.
        this.startMarkerOptions.zIndex = zIndex + 100
        this.endMarkerOptions.icon =
            RtMapManager.mapProvider.bitmapDescriptorFactory.createFromResource(R.drawable.marker_end)
        this.endMarkerOptions.anchorU = 0.5f
        this.endMarkerOptions.anchorV = 0.5f
        this.endMarkerOptions.flat = true
        this.endMarkerOptions.visible = visibleEndMarker
        this.endMarkerOptions.zIndex = zIndex + 100
        val distanceMarkerOptions = RtMarkerOptions()
        distanceMarkerOptions.anchorU = 0.5f
        distanceMarkerOptions.anchorV = 0.5f
        distanceMarkerOptions.flat = true
        distanceMarkerOptions.zIndex = zIndex + 100
        val value = TextPaint()
        value.isAntiAlias = true
        value.textAlign = Paint.Align.CENTER
        value.setColor(-0x1)
        BitmapFactoryInstrumentation.decodeResource(context.resources, R.drawable.marker_distance)
        context.resources.getDimension(R.dimen.rt_map_distance_marker_text_size_normal)
        context.resources.getDimension(R.dimen.rt_map_distance_marker_text_size_small)
        this.distanceMarkersEnabled = true
    }
}
