/*
 * Wraps a Google Maps Polygon behind RtPolygon, forwarding remove and setVisible directly to it,
 * so a null polygon makes both calls throw.
 */
package com.dradatro.android.maps.providers.google;

import com.google.android.gms.maps.model.Polygon;
import com.dradatro.android.maps.base.model.RtPolygon;

public final class GooglePolygon implements RtPolygon {
    public final Polygon polygon;

    public GooglePolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    @Override
    public void remove() {
        polygon.remove();
    }

    @Override
    public void setVisible(boolean isVisible) {
        polygon.setVisible(isVisible);
    }
}
