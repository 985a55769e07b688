/*
 * Builds provider-neutral camera updates: to a full camera position, to a point, to a point at a
 * zoom level, or to fit bounds within a given width, height and padding.
 */
package com.dradatro.android.maps.base;

import com.dradatro.android.maps.base.model.RtCameraPosition;
import com.dradatro.android.maps.base.model.RtCameraUpdate;
import com.dradatro.android.maps.base.model.RtLatLng;
import com.dradatro.android.maps.base.model.RtLatLngBounds;

public interface RtCameraUpdateFactory {
    RtCameraUpdate newCameraPosition(RtCameraPosition cameraPosition);

    RtCameraUpdate newLatLng(RtLatLng latLng);

    RtCameraUpdate newLatLngBounds(RtLatLngBounds bounds, int width, int height, int padding);

    RtCameraUpdate newLatLngZoom(RtLatLng latLng, float zoom);
}
