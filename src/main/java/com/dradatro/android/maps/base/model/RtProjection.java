package com.dradatro.android.maps.base.model;

import android.graphics.Point;

/**
 * Converts between screen pixels and geographic coordinates for the current camera.
 */
public interface RtProjection {
    /**
     * Converts the on screen location {@code point} to an equivalent geographic location.
     * @param point A point on the screen in screen coordinates.
     * @return The corresponding {@link RtLatLng}.
     */
    RtLatLng fromScreenLocation(Point point);

    /**
     * Its bounds hold the southwest and northeast corners of what is shown.
     */
    RtVisibleRegion getVisibleRegion();

    /**
     * Converts the coordinate location {@code latLng} to an equivalent screen position.
     * @param latLng The geographic location.
     * @return The corresponding point on the screen.
     */
    Point toScreenLocation(RtLatLng latLng);
}
