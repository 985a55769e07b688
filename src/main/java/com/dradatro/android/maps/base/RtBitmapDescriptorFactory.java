/*
 * Creates map-neutral bitmap descriptors, either from an in-memory Bitmap or a resource id.
 */
package com.dradatro.android.maps.base;

import android.graphics.Bitmap;

import com.dradatro.android.maps.base.model.RtBitmapDescriptor;

public interface RtBitmapDescriptorFactory {
    RtBitmapDescriptor fromBitmap(Bitmap bitmap);
    RtBitmapDescriptor fromResource(int resourceId);
}
