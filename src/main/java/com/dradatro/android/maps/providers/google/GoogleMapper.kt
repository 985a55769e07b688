/*
 * Converts between RtLatLng and the Maps SDK LatLng in both directions by copying latitude and
 * longitude.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.model.LatLng
import com.dradatro.android.maps.base.model.RtLatLng

fun RtLatLng.toGoogleLatLng(): LatLng {
    return LatLng(this.latitude, this.longitude)
}

fun LatLng.toRtLatLng(): RtLatLng {
    return RtLatLng(this.latitude, this.longitude)
}
