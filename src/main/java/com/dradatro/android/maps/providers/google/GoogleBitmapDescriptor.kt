/*
 * Holds a Google Maps bitmap descriptor behind the provider-neutral RtBitmapDescriptor type and
 * hands it back unchanged when a Google map needs it.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.model.BitmapDescriptor
import com.dradatro.android.maps.base.model.RtBitmapDescriptor

/**
 * Wrapper for [com.google.android.gms.maps.model.BitmapDescriptor]
 */
class GoogleBitmapDescriptor(private val descriptor: BitmapDescriptor) : RtBitmapDescriptor {
    override fun getDescriptor(): BitmapDescriptor {
        return descriptor
    }
}
