package com.dradatro.android.maps.base.model

/**
 * Provider-neutral marker image; [getDescriptor] hands out the provider's own descriptor.
 */
interface RtBitmapDescriptor {
    fun getDescriptor(): Any
}
