package com.dradatro.android.sport.activities.domain.features

/**
 * Origin device that recorded sport activity
 */
data class OriginDevice(
    val name: String,
    val vendor: String,
    val osVersion: String,
)
