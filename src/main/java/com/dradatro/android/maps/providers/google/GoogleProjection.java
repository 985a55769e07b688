/*
 * Adapts a Google Maps Projection to RtProjection, converting point types through GoogleMapperKt
 * in the needed direction: screen-to-map results become RtLatLng, and RtLatLng inputs become
 * Google LatLng. getVisibleRegion wraps the result in a new GoogleVisibleRegion on every call.
 */
package com.dradatro.android.maps.providers.google;

import android.graphics.Point;

import com.google.android.gms.maps.Projection;
import com.dradatro.android.maps.base.model.RtLatLng;
import com.dradatro.android.maps.base.model.RtProjection;
import com.dradatro.android.maps.base.model.RtVisibleRegion;

public final class GoogleProjection implements RtProjection {
    public final Projection projection;

    public GoogleProjection(Projection projection) {
        this.projection = projection;
    }

    @Override
    public RtLatLng fromScreenLocation(Point point) {
        return GoogleMapperKt.toRtLatLng(projection.fromScreenLocation(point));
    }

    @Override
    public RtVisibleRegion getVisibleRegion() {
        return new GoogleVisibleRegion(projection.getVisibleRegion());
    }

    @Override
    public Point toScreenLocation(RtLatLng rtLatLng) {
        return projection.toScreenLocation(GoogleMapperKt.toGoogleLatLng(rtLatLng));
    }
}
