@file:JvmName("DbHeartRateFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.HeartRateFeature

/**
 * The safe calls leave zones or device null when they are missing, while average, maximum and the
 * trace flag are copied as they are.
 */
fun DbHeartRateFeature.toDomain(): HeartRateFeature = HeartRateFeature(
    average = average,
    maximum = maximum,
    traceAvailable = traceAvailable,
    zones = zones?.toDomain(),
    device = device?.toDomain()
)

fun HeartRateFeature.toLocal(): DbHeartRateFeature = DbHeartRateFeature(
    average = average,
    maximum = maximum,
    traceAvailable = traceAvailable,
    zones = zones?.toLocal(),
    device = device?.toLocal()
)

/**
 * Each of the six zones goes to the field with the same name, so the zone data keeps its meaning
 * in both models.
 */
fun DbHeartRateFeature.DbHeartRateZones.toDomain(): HeartRateFeature.HeartRateZones = HeartRateFeature.HeartRateZones(
    notInZone = notInZone.toDomain(),
    easy = easy.toDomain(),
    fatBurning = fatBurning.toDomain(),
    aerobic = aerobic.toDomain(),
    anaerobic = anaerobic.toDomain(),
    redLine = redLine.toDomain()
)

fun HeartRateFeature.HeartRateZones.toLocal(): DbHeartRateFeature.DbHeartRateZones = DbHeartRateFeature.DbHeartRateZones(
    notInZone = notInZone.toLocal(),
    easy = easy.toLocal(),
    fatBurning = fatBurning.toLocal(),
    aerobic = aerobic.toLocal(),
    anaerobic = anaerobic.toLocal(),
    redLine = redLine.toLocal()
)

/**
 * The Duration is passed on as the same immutable instance, and minimum and maximum stay null when
 * they were never set.
 */
fun DbHeartRateFeature.DbHeartRateZone.toDomain(): HeartRateFeature.HeartRateZone = HeartRateFeature.HeartRateZone(
    distance = distance,
    duration = duration,
    minimum = minimum,
    maximum = maximum
)

fun HeartRateFeature.HeartRateZone.toLocal(): DbHeartRateFeature.DbHeartRateZone = DbHeartRateFeature.DbHeartRateZone(
    distance = distance,
    duration = duration,
    minimum = minimum,
    maximum = maximum
)

fun DbHeartRateFeature.DbHeartRateDevice.toDomain(): HeartRateFeature.HeartRateDevice = HeartRateFeature.HeartRateDevice(
    name = name,
    version = version,
    protocol = protocol,
    vendor = vendor
)

fun HeartRateFeature.HeartRateDevice.toLocal(): DbHeartRateFeature.DbHeartRateDevice = DbHeartRateFeature.DbHeartRateDevice(
    name = name,
    version = version,
    protocol = protocol,
    vendor = vendor
)
