/*
 * Keeps a Google Maps CameraUpdate behind RtCameraUpdate so shared code can pass it around and a
 * Google map can apply it.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.CameraUpdate
import com.dradatro.android.maps.base.model.RtCameraUpdate

/**
 * Wrapper for [com.google.android.gms.maps.CameraUpdate]
 */
class GoogleCameraUpdate(private val update: CameraUpdate) : RtCameraUpdate {

    override fun getUpdate(): CameraUpdate {
        return update
    }
}
