package com.dradatro.android.tracking.appsession

/**
 * Only callbackVersion and dataFieldVersion have defaults. Every other field must be passed
 * explicitly, including the nullable ones.
 */
data class AppSessionParameters(
    // tracking ID
    val uidt: String,
    // version of the callback event. Default = 1.0
    val callbackVersion: String? = "1.0",
    // version of the data field change (this data field!). Default = 0
    val dataFieldVersion: Int = 0,
    // app version
    val appVersion: String?,
    // device name
    val deviceName: String?,
    // deviceCatId
    val deviceCatId: Int,
    // UTM parameters
    val utmParameters: UtmParameters,
    // The Android App Store identifier
    val appStore: String?,
    // true if Google Services running on this device, false otherwise
    val isGmsAvailable: Boolean,
    val assignedExperiments: String?,
)
