/*
 * Converts heart-rate features field by field between the local storage types and the domain
 * types, in both directions. Each top-level mapper hands off to the nested zones, zone and device
 * mappers, and a null zones or device value stays null through the safe call. Values are copied as
 * they are, with no conversion or checks.
 */
@file:JvmName("DbHeartRateFeatureKt")

package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.HeartRateFeature

// region local to domain
fun DbHeartRateFeature.toDomain() = HeartRateFeature(
    average = average,
    maximum = maximum,
    traceAvailable = traceAvailable,
    traceBlob = traceBlob,
    zones = zones?.toDomain(),
    device = device?.toDomain()
)

/**
 * Maps each of the six zones through the single-zone mapper below.
 */
fun DbHeartRateFeature.DbHeartRateZones.toDomain() = HeartRateFeature.HeartRateZones(
    notInZone = notInZone.toDomain(),
    easy = easy.toDomain(),
    fatBurning = fatBurning.toDomain(),
    aerobic = aerobic.toDomain(),
    anaerobic = anaerobic.toDomain(),
    redLine = redLine.toDomain()
)

/**
 * The Duration object is shared rather than rebuilt, since java.time.Duration is immutable.
 */
fun DbHeartRateFeature.DbHeartRateZone.toDomain() = HeartRateFeature.HeartRateZone(
    distance = distance,
    duration = duration,
    minimum = minimum,
    maximum = maximum
)

fun DbHeartRateFeature.DbHeartRateDevice.toDomain() = HeartRateFeature.HeartRateDevice(
    name = name,
    version = version,
    protocol = protocol,
    vendor = vendor
)
// endregion

// region domain to local
fun HeartRateFeature.toLocal() = DbHeartRateFeature(
    average = average,
    maximum = maximum,
    traceAvailable = traceAvailable,
    traceBlob = traceBlob,
    zones = zones?.toLocal(),
    device = device?.toLocal()
)

/**
 * Mirrors the zones mapper above, so a field added to either zones class must be mapped in both
 * directions.
 */
fun HeartRateFeature.HeartRateZones.toLocal() = DbHeartRateFeature.DbHeartRateZones(
    notInZone = notInZone.toLocal(),
    easy = easy.toLocal(),
    fatBurning = fatBurning.toLocal(),
    aerobic = aerobic.toLocal(),
    anaerobic = anaerobic.toLocal(),
    redLine = redLine.toLocal()
)

fun HeartRateFeature.HeartRateZone.toLocal() = DbHeartRateFeature.DbHeartRateZone(
    distance = distance,
    duration = duration,
    minimum = minimum,
    maximum = maximum
)

fun HeartRateFeature.HeartRateDevice.toLocal() = DbHeartRateFeature.DbHeartRateDevice(
    name = name,
    version = version,
    protocol = protocol,
    vendor = vendor
)
// endregion
