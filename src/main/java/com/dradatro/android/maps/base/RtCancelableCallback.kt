package com.dradatro.android.maps.base

/**
 * Told when an animated camera move ends or is cancelled.
 */
interface RtCancelableCallback {
    fun onCancel()

    fun onFinish()
}
