/*
 * Provider-neutral bounds type whose implementations expose a possibly null Google bounds object,
 * plus an empty builder base.
 */
package com.dradatro.android.maps.base.model

import com.google.android.gms.maps.model.LatLngBounds

/**
 * Wrapper for [com.google.android.gms.maps.model.LatLngBounds]
 */
abstract class RtLatLngBounds {

    abstract val bounds: LatLngBounds?

    abstract class Builder()
}
