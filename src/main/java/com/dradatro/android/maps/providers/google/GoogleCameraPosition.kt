package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.model.CameraPosition
import com.dradatro.android.maps.base.model.RtCameraPosition

/**
 * Wrapper for [com.google.android.gms.maps.model.CameraPosition]
 */
class GoogleCameraPosition(val cameraPosition: CameraPosition) : RtCameraPosition() {
    /** The wrapped position (zoom, target), as the trace reads it. */
    val position: CameraPosition get() = cameraPosition
}
