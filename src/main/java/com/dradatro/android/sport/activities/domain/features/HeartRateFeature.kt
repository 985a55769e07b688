package com.dradatro.android.sport.activities.domain.features

import com.dradatro.android.sport.activities.HeartTraceBinaryEncoder
import com.dradatro.android.sport.activities.domain.HeartRateTraceItem
import com.dradatro.android.sport.activities.network.data.features.HeartRateFeatureAttributes
import com.dradatro.android.sport.activities.network.mapper.toDuration
import java.time.Duration

data class HeartRateFeature(
    val average: Int,
    val maximum: Int,
    val traceAvailable: Boolean,
    val zones: HeartRateZones?,
    val device: HeartRateDevice?
) {
    @Suppress("unused")
    companion object Companion {
        /**
         * device defaults to null, so callers without device data can leave it out.
         */
        fun create(
            average: Int,
            maximum: Int,
            traceAvailable: Boolean,
            zones: HeartRateZones?,
            device: HeartRateDevice? = null
        ): HeartRateFeature = HeartRateFeature(average, maximum, traceAvailable, zones, device)

        internal fun fromAttributes(attributes: HeartRateFeatureAttributes): HeartRateFeature = attributes.toDomain()
    }

    /**
     * All six zones are non-null, so a zone set is either complete or absent as a whole.
     */
    data class HeartRateZones(
        val notInZone: HeartRateZone,

        val easy: HeartRateZone,
        val fatBurning: HeartRateZone,
        val aerobic: HeartRateZone,
        val anaerobic: HeartRateZone,
        val redLine: HeartRateZone,
    )

    /**
     * minimum and maximum are optional heart-rate bounds that pass through unchanged in both
     * directions.
     */
    data class HeartRateZone(
        val distance: Int,
        val duration: Duration,
        val minimum: Int? = null,
        val maximum: Int? = null
    )

    data class HeartRateDevice(
        val name: String,
        val version: String,
        val protocol: String,
        val vendor: String
    )
}

/**
 * Both directions match zones by these wire names, so changing one breaks round-tripping for that
 * zone.
 */
private const val ZONE_NOT_IN_ZONE = "not_in_zone"
private const val ZONE_FAT_BURNING = "fat_burning"
private const val ZONE_EASY = "easy"
private const val ZONE_AEROBIC = "aerobic"
private const val ZONE_ANAEROBIC = "anaerobic"
private const val ZONE_RED_LINE = "red_line"

/**
 * traceItems is passed separately because the feature only holds traceAvailable, not the samples
 * themselves.
 */
fun HeartRateFeature.toAttributes(traceItems: List<HeartRateTraceItem>?): HeartRateFeatureAttributes = HeartRateFeatureAttributes(
    average = average,
    maximum = maximum,
    traceAvailable = traceAvailable,
    // binary-encode the trace and wrap it as Base64 text
    traceBlob = traceItems?.ifEmpty { null }?.let {
        // Reached only for a non-empty list, because ifEmpty turns an empty list into null and the
        // blob is left out.
        HeartTraceBinaryEncoder.base64Encoder.encodeToString(HeartTraceBinaryEncoder.encodeTrace(it))
    },
    zones = zones?.let { listOf(
        it.notInZone.toAttributes(ZONE_NOT_IN_ZONE),
        it.fatBurning.toAttributes(ZONE_FAT_BURNING),
        it.easy.toAttributes(ZONE_EASY),
        it.aerobic.toAttributes(ZONE_AEROBIC),
        it.anaerobic.toAttributes(ZONE_ANAEROBIC),
        it.redLine.toAttributes(ZONE_RED_LINE)
    ) },
    device = device?.toAttributes()
)

/**
 * If any of the six names is missing, return@let discards the whole zone set instead of building a
 * partial one. With duplicate names, firstOrNull keeps the first match.
 */
private fun HeartRateFeatureAttributes.toDomain(): HeartRateFeature = HeartRateFeature(
    average = average,
    maximum = maximum,
    traceAvailable = traceAvailable,
    zones = zones?.let { attributesZones ->
        HeartRateFeature.HeartRateZones(
            notInZone = attributesZones.firstOrNull { it.name == ZONE_NOT_IN_ZONE }?.toHeartRateZone() ?: return@let null,
            fatBurning = attributesZones.firstOrNull { it.name == ZONE_FAT_BURNING }?.toHeartRateZone() ?: return@let null,
            easy = attributesZones.firstOrNull { it.name == ZONE_EASY }?.toHeartRateZone() ?: return@let null,
            aerobic = attributesZones.firstOrNull { it.name == ZONE_AEROBIC }?.toHeartRateZone() ?: return@let null,
            anaerobic = attributesZones.firstOrNull { it.name == ZONE_ANAEROBIC }?.toHeartRateZone() ?: return@let null,
            redLine = attributesZones.firstOrNull { it.name == ZONE_RED_LINE }?.toHeartRateZone() ?: return@let null
        )
    },
    device = device?.toDomain()
)

/**
 * The Int duration is widened to Long before the shared toDuration mapper converts it.
 */
private fun HeartRateFeatureAttributes.Zone.toHeartRateZone(): HeartRateFeature.HeartRateZone = HeartRateFeature.HeartRateZone(
    distance = distance,
    duration = duration.toLong().toDuration(),
    minimum = minimumHeartRate,
    maximum = maximumHeartRate
)

/**
 * duration is sent as whole milliseconds narrowed to Int, so 90 seconds becomes 90000.
 */
private fun HeartRateFeature.HeartRateZone.toAttributes(name: String) = HeartRateFeatureAttributes.Zone(
    name = name,
    distance = distance,
    duration = duration.toMillis().toInt(),
    minimumHeartRate = minimum,
    maximumHeartRate = maximum
)

/**
 * A null result here also leaves the feature's device null, the same as when no device was sent.
 */
private fun HeartRateFeatureAttributes.Device.toDomain(): HeartRateFeature.HeartRateDevice? {
    // a device is only mapped when all of its fields are present
    if (name == null || version == null || protocol == null || vendor == null) return null

    return HeartRateFeature.HeartRateDevice(
        name = name,
        version = version,
        protocol = protocol,
        vendor = vendor
    )
}

/**
 * Domain fields are non-null, so every outgoing device has all four values set.
 */
private fun HeartRateFeature.HeartRateDevice.toAttributes() = HeartRateFeatureAttributes.Device(
    name = name,
    version = version,
    protocol = protocol,
    vendor = vendor
)
