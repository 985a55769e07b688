/*
 * Map-ready callback that holds its real listener only weakly, so waiting for the map does not
 * keep that listener alive; if it still exists, it receives the map wrapped in GoogleMapWrapper.
 */
package app.maps.callback

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.dradatro.android.maps.base.RtOnMapReadyCallback
import com.dradatro.android.maps.providers.google.GoogleMapWrapper
import java.lang.ref.WeakReference

class WeakMapReadyCallback(private val callbackWeakReference: WeakReference<*>) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        (callbackWeakReference.get() as? RtOnMapReadyCallback)?.onMapReady2(GoogleMapWrapper(googleMap))
        // Clearing the reference makes any later onMapReady call do nothing.
        callbackWeakReference.clear()
    }
}
