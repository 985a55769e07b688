/*
 * Holds an encoded trace, its availability flag and the start coordinates.
 */
package com.dradatro.android.sport.activities.persistence.database.features

data class DbMapFeature(
    val encodedTrace: String,
    val traceAvailable: Boolean,
    val startLatitude: Double,
    val startLongitude: Double
)
