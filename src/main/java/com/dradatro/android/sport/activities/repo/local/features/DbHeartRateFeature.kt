/*
 * Stores a heart-rate feature for local storage as immutable data: average and maximum, an
 * optional trace, optional zones and optional device details.
 */
package com.dradatro.android.sport.activities.repo.local.features

import java.time.Duration

data class DbHeartRateFeature(
    val average: Int,
    val maximum: Int,
    val traceAvailable: Boolean,
    val traceBlob: String?,
    val zones: DbHeartRateZones?,
    val device: DbHeartRateDevice?
) {

    /**
     * All six zones are required whenever zones are present.
     */
    data class DbHeartRateZones(
        val notInZone: DbHeartRateZone,
        val easy: DbHeartRateZone,
        val fatBurning: DbHeartRateZone,
        val aerobic: DbHeartRateZone,
        val anaerobic: DbHeartRateZone,
        val redLine: DbHeartRateZone
    )

    /**
     * Minimum and maximum default to null, so a zone can be built from distance and duration
     * alone.
     */
    data class DbHeartRateZone(
        val distance: Int,
        val duration: Duration,
        val minimum: Int? = null,
        val maximum: Int? = null
    )

    data class DbHeartRateDevice(
        val name: String,
        val version: String,
        val protocol: String,
        val vendor: String
    )
}
