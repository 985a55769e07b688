/*
 * Stores an activity's map trace in local form and converts it to and from the domain MapFeature,
 * copying all five values across in both directions.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.MapFeature

data class DbMapFeature(
    val encodedTrace: String,
    val traceAvailable: Boolean,
    val startLatitude: Double,
    val startLongitude: Double,
    val traceBlob: String?
)

fun DbMapFeature.toDomain(): MapFeature {
    /**
     * Arguments are positional, so both constructors must keep this order; swapping the two
     * coordinates would still compile.
     */
    return MapFeature(encodedTrace, traceAvailable, startLatitude, startLongitude, traceBlob)
}

fun MapFeature.toLocal(): DbMapFeature {
    return DbMapFeature(encodedTrace, traceAvailable, startLatitude, startLongitude, traceBlob)
}
