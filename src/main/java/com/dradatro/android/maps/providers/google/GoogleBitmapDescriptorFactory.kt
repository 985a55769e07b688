/*
 * Builds Google marker icons from drawable resource ids and returns them wrapped, so callers see
 * only the provider-neutral descriptor type.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Wraps [com.google.android.gms.maps.model.BitmapDescriptorFactory]
 */
class GoogleBitmapDescriptorFactory {

    fun createFromResource(resourceId: Int): GoogleBitmapDescriptor {
        val descriptor = BitmapDescriptorFactory.fromResource(resourceId)
        return GoogleBitmapDescriptor(descriptor)
    }
}
