/*
 * Holds a stored heart-rate summary: average and maximum values, a flag saying whether a trace
 * exists, and an optional zone breakdown and device description. The nested data classes make the
 * whole record compare and copy by value.
 */
package com.dradatro.android.sport.activities.persistence.database.features

import java.time.Duration

data class DbHeartRateFeature(
    val average: Int,
    val maximum: Int,
    val traceAvailable: Boolean,
    val zones: DbHeartRateZones?,
    val device: DbHeartRateDevice?
) {

    data class DbHeartRateZones(
        val notInZone: DbHeartRateZone,
        val easy: DbHeartRateZone,
        val fatBurning: DbHeartRateZone,
        val aerobic: DbHeartRateZone,
        val anaerobic: DbHeartRateZone,
        val redLine: DbHeartRateZone
    )

    /**
     * The minimum and maximum bounds default to null, so a zone can be built from distance and
     * duration alone.
     */
    data class DbHeartRateZone(
        val distance: Int,
        val duration: Duration,
        val minimum: Int? = null,
        val maximum: Int? = null
    )

    data class DbHeartRateDevice(val name: String, val version: String, val protocol: String, val vendor: String)
}
