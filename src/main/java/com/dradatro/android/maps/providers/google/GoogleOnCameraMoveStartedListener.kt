/*
 * Adapts an RtOnCameraMoveListener to the Maps SDK camera-move-started callback, passing the SDK's
 * integer reason code through unchanged.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.GoogleMap
import com.dradatro.android.maps.base.RtOnCameraMoveListener

class GoogleOnCameraMoveStartedListener(val cameraMoveListener: RtOnCameraMoveListener) : GoogleMap.OnCameraMoveStartedListener {

    override fun onCameraMoveStarted(reason: Int) {
        cameraMoveListener.onCameraMoveStarted(reason)
    }

}
