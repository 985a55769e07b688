/*
 * Exposes a Google Maps Marker as an RtMarker, forwarding removal and visibility changes straight
 * to the wrapped marker.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.model.Marker
import com.dradatro.android.maps.base.model.RtMarker

class GoogleMarker(val marker: Marker) : RtMarker {
    override fun remove() {
        marker.remove()
    }

    override fun setVisible(b: Boolean) {
        marker.isVisible = b
    }
}
