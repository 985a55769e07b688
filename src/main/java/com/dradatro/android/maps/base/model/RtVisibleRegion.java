/*
 * Exposes the visible map area as a latitude/longitude bounds object.
 */
package com.dradatro.android.maps.base.model;

public interface RtVisibleRegion {
    RtLatLngBounds getLatLngBounds();
}
