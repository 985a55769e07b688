/*
 * Wraps a Google VisibleRegion behind RtVisibleRegion and rebuilds its bounds in the
 * provider-neutral model on request.
 */
package com.dradatro.android.maps.providers.google;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.dradatro.android.maps.base.RtMapManager;
import com.dradatro.android.maps.base.model.RtLatLngBounds;
import com.dradatro.android.maps.base.model.RtVisibleRegion;

public final class GoogleVisibleRegion implements RtVisibleRegion {
    public VisibleRegion visibleRegion;

    public GoogleVisibleRegion(VisibleRegion region) {
        this.visibleRegion = region;
    }

    @Override
    public RtLatLngBounds getLatLngBounds() {
        LatLngBounds bounds = visibleRegion.latLngBounds;
        // Only the southwest and northeast corners are converted and fed to the current map
        // provider's bounds builder, so RtMapManager must already have a provider set before this
        // is called.
        return RtMapManager.INSTANCE.getMapProvider().getLatLngBoundsBuilder().addLatLngs(java.util.Arrays.asList(GoogleMapperKt.toRtLatLng(bounds.southwest), GoogleMapperKt.toRtLatLng(bounds.northeast))).build();
    }
}
