/*
 * Holds a device's name, vendor and OS version for local storage.
 */
package com.dradatro.android.sport.activities.repo.local.features

internal data class DbDevice(
    val name: String,
    val vendor: String,
    val osVersion: String
)
