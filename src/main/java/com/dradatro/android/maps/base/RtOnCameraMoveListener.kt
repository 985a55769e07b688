package com.dradatro.android.maps.base

/**
 * Told when the camera starts to move; reason is the provider's reason code (1: a user gesture).
 */
interface RtOnCameraMoveListener {
    fun onCameraMoveStarted(reason: Int)
}
