/*
 * Holds one activity's heart-rate data in the network model: average and maximum rates, whether a
 * trace exists and its blob, plus an optional zone breakdown and device. The companion builds it
 * from HeartRateFeatureAttributes, and toAttributes in the companion file maps it back.
 */
package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.HeartRateFeatureAttributes
import java.time.Duration

public data class NetworkHeartRateFeature(
    val average: Int,
    val maximum: Int,
    val traceAvailable: Boolean,
    val traceBlob: String?,
    val zones: HeartRateZones?,
    val device: HeartRateDevice?,
) {
    /**
     * Fixed set of six named zones. The attribute mapping builds it only when all six are present,
     * so a partial set never appears here.
     */
    public data class HeartRateZones(
        val notInZone: HeartRateZone,
        val easy: HeartRateZone,
        val fatBurning: HeartRateZone,
        val aerobic: HeartRateZone,
        val anaerobic: HeartRateZone,
        val redLine: HeartRateZone,
    )

    public data class HeartRateZone(
        val distance: Int,
        val duration: Duration,
        val minimum: Int? = null,
        val maximum: Int? = null,
    )

    public data class HeartRateDevice(
        val name: String,
        val version: String,
        val protocol: String,
        val vendor: String,
    )

    public companion object {
        internal fun fromAttributes(attributes: HeartRateFeatureAttributes) = attributes.toNetworkFeature()
    }
}
