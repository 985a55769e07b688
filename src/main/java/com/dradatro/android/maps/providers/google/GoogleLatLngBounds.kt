/*
 * Collects points in a builder and turns them into a Google LatLngBounds, the smallest box holding
 * every point, wrapped as RtLatLngBounds.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.model.LatLngBounds
import com.dradatro.android.maps.base.model.RtLatLng
import com.dradatro.android.maps.base.model.RtLatLngBounds

/**
 * Wrapper for [com.google.android.gms.maps.model.LatLngBounds]
 */
class GoogleLatLngBounds(override val bounds: LatLngBounds) : RtLatLngBounds() {

    class Builder : RtLatLngBounds.Builder() {
        private val latLngs: MutableList<RtLatLng> = mutableListOf()

        /**
         * Points accumulate across calls. Duplicates are kept but do not change the resulting box.
         */
        fun addLatLngs(latLngs: List<RtLatLng>): Builder {
            this.latLngs.addAll(latLngs)
            return this
        }

        /**
         * At least one point must have been added, because the Google builder cannot build empty
         * bounds.
         */
        fun build(): GoogleLatLngBounds {
            val builder = LatLngBounds.builder()
            latLngs.forEach { latLng -> builder.include(latLng.toGoogleLatLng()) }
            return GoogleLatLngBounds(builder.build())
        }
    }
}
