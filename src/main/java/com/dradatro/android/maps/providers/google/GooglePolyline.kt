/*
 * Exposes a Google Maps Polyline as an RtPolyline; colour is forwarded directly, and a new point
 * list is converted to LatLng in order, replacing every existing point.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.model.Polyline
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.base.model.RtPolyline

class GooglePolyline(val polyline: Polyline) : RtPolyline {
    override fun setColor(color: Int) {
        polyline.color = color
    }

    override fun setPoints(points: ArrayList<RtLatLng>) {
        polyline.points = points.map { it.toGoogleLatLng() }
    }
}
