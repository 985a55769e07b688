/*
 * Maps origin features in both directions, and each direction hands the nested device to the
 * matching device converter below.
 */
@file:JvmName("DbOriginFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.OriginFeature

fun DbOriginFeature.toDomain() = OriginFeature(
    device.toDomain()
)

fun OriginFeature.toLocal() = DbOriginFeature(
    device.toLocal()
)

/**
 * Copies name, vendor and osVersion in constructor order.
 */
fun DbDevice.toDomain() = OriginFeature.Device(
    name,
    vendor,
    osVersion
)

fun OriginFeature.Device.toLocal() = DbDevice(
    name,
    vendor,
    osVersion
)
