/*
 * Stores where an activity was recorded in local form and maps it to and from the domain
 * OriginFeature, converting the nested device with its own pair of functions.
 */
package com.dradatro.android.sport.activities.repo.local.features

import com.dradatro.android.sport.activities.domain.features.OriginDevice
import com.dradatro.android.sport.activities.domain.features.OriginFeature

data class DbOriginFeature(
    val device: DbDevice
)

/**
 * Name, vendor and OS version pass through positionally; the reverse mapping below uses the same
 * order.
 */
fun DbDevice.toDomain(): OriginDevice {
    return OriginDevice(name, vendor, osVersion)
}

fun DbOriginFeature.toDomain(): OriginFeature {
    // The device is converted first, so the whole nested structure changes type in one call.
    return OriginFeature(device.toDomain())
}

fun OriginDevice.toLocal(): DbDevice {
    return DbDevice(name, vendor, osVersion)
}

fun OriginFeature.toLocal(): DbOriginFeature {
    return DbOriginFeature(device.toLocal())
}
