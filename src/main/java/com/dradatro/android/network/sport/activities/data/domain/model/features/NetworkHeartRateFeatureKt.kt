/*
 * Converts heart-rate features between the network model and HeartRateFeatureAttributes in both
 * directions. Going out, the six typed zones become a list of Zone entries tagged with the private
 * name constants, and each Duration becomes milliseconds. Coming in, each zone is looked up by
 * those same names, and its duration is rebuilt through millisToDuration. Zones and device stay
 * optional: if either is missing or incomplete on the way in, it becomes null instead of failing.
 */
@file:JvmName("NetworkHeartRateFeatureKt")

package com.dradatro.android.network.sport.activities.data.domain.model.features

import com.dradatro.android.network.sport.activities.data.attributes.features.HeartRateFeatureAttributes
import com.dradatro.android.network.sport.activities.data.millisToDuration

/**
 * These wire names link each typed zone to its list entry. Both directions must use the same
 * constants, or a round trip drops all zones.
 */
private const val ZONE_NOT_IN_ZONE: String = "not_in_zone"

private const val ZONE_EASY: String = "easy"

private const val ZONE_FAT_BURNING: String = "fat_burning"

private const val ZONE_AEROBIC: String = "aerobic"

private const val ZONE_ANAEROBIC: String = "anaerobic"

private const val ZONE_RED_LINE: String = "red_line"

public fun NetworkHeartRateFeature.toAttributes(): HeartRateFeatureAttributes {
    val zones =
            zones?.let {
                // List order does not matter to the reverse mapping, because it matches entries by
                // name.
                listOf(
                        it.notInZone.toAttributes(ZONE_NOT_IN_ZONE),
                        it.fatBurning.toAttributes(ZONE_FAT_BURNING),
                        it.easy.toAttributes(ZONE_EASY),
                        it.aerobic.toAttributes(ZONE_AEROBIC),
                        it.anaerobic.toAttributes(ZONE_ANAEROBIC),
                        it.redLine.toAttributes(ZONE_RED_LINE),
                )
            }

    return HeartRateFeatureAttributes(
            average = average,
            maximum = maximum,
            traceAvailable = traceAvailable,
            traceBlob = traceBlob,
            zones = zones,
            device = device?.toAttributes(),
    )
}

/**
 * Duration is sent as whole milliseconds through toMillis, which drops any sub-millisecond part;
 * for example, 1.5 s becomes 1500.
 */
private fun NetworkHeartRateFeature.HeartRateZone.toAttributes(name: String) =
        HeartRateFeatureAttributes.Zone(
                name = name,
                distance = distance,
                duration = duration.toMillis().toInt(),
                minimumHeartRate = minimum,
                maximumHeartRate = maximum,
        )

private fun NetworkHeartRateFeature.HeartRateDevice.toAttributes() =
        HeartRateFeatureAttributes.Device(
                name = name,
                version = version,
                protocol = protocol,
                vendor = vendor,
        )

internal fun HeartRateFeatureAttributes.toNetworkFeature(): NetworkHeartRateFeature {
    val zones =
            zones
                    ?.run {
                        // find keeps the first entry with each name. A duplicated name uses its
                        // earliest entry, and entries with unknown names are ignored.
                        val notInZone = find { it.name == ZONE_NOT_IN_ZONE }
                        val fatBurning = find { it.name == ZONE_FAT_BURNING }
                        val easy = find { it.name == ZONE_EASY }
                        val aerobic = find { it.name == ZONE_AEROBIC }
                        val anaerobic = find { it.name == ZONE_ANAEROBIC }
                        val redLine = find { it.name == ZONE_RED_LINE }

                        // All six zones must be present, otherwise no zones are mapped
                        when {
                            // For example, a list with five zones but no red_line yields null
                            // zones, even though the other five were present.
                            notInZone == null ||
                                    fatBurning == null ||
                                    easy == null ||
                                    aerobic == null ||
                                    anaerobic == null ||
                                    redLine == null -> null

                            else ->
                                    NetworkHeartRateFeature.HeartRateZones(
                                            notInZone = notInZone.toHeartRateZone(),
                                            fatBurning = fatBurning.toHeartRateZone(),
                                            easy = easy.toHeartRateZone(),
                                            aerobic = aerobic.toHeartRateZone(),
                                            anaerobic = anaerobic.toHeartRateZone(),
                                            redLine = redLine.toHeartRateZone(),
                                    )
                        }
                    }

    // Scalar fields pass through unchanged; only zones and device can be lost in this direction.
    return NetworkHeartRateFeature(
            average = average,
            maximum = maximum,
            traceAvailable = traceAvailable,
            traceBlob = traceBlob,
            zones = zones,
            device = device?.toNetwork(),
    )
}

/**
 * Inverse of the outgoing zone mapping. The name is dropped because it only served to choose the
 * slot.
 */
private fun HeartRateFeatureAttributes.Zone.toHeartRateZone() =
        NetworkHeartRateFeature.HeartRateZone(
                distance = distance,
                duration = duration.millisToDuration(),
                minimum = minimumHeartRate,
                maximum = maximumHeartRate,
        )

/**
 * Device attributes have nullable fields, but the network device needs all four. If any one is
 * null, the whole device becomes null rather than being partly filled.
 */
private fun HeartRateFeatureAttributes.Device.toNetwork(): NetworkHeartRateFeature.HeartRateDevice? {
    val attributes = this
    return when {
        attributes.name == null ||
                attributes.version == null ||
                attributes.protocol == null ||
                attributes.vendor == null -> null

        else ->
                NetworkHeartRateFeature.HeartRateDevice(
                        name = attributes.name,
                        version = attributes.version,
                        protocol = attributes.protocol,
                        vendor = attributes.vendor,
                )
    }
}
