/*
 * Forwards Google Maps' onMapLoaded to an RtOnMapLoadedCallback. There is no null check, so the
 * field, which is not final, must hold a callback when the map finishes loading.
 */
package com.dradatro.android.maps.providers.google;

import com.google.android.gms.maps.GoogleMap;
import com.dradatro.android.maps.base.RtOnMapLoadedCallback;

public final class GoogleOnMapLoadedCallback implements GoogleMap.OnMapLoadedCallback {
    public RtOnMapLoadedCallback onMapLoadedCallback;

    public GoogleOnMapLoadedCallback(RtOnMapLoadedCallback onMapLoadedCallback) {
        this.onMapLoadedCallback = onMapLoadedCallback;
    }

    @Override
    public void onMapLoaded() {
        onMapLoadedCallback.onMapLoaded();
    }
}
