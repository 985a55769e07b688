/*
 * Abstract hooks a host implements: whether cropping is enabled, and what to start from a given
 * activity when camera, gallery or crop is requested.
 */
package com.dradatro.android.photopicker;

import android.app.Activity;

public abstract class PhotoPickerCallbacks implements PhotoPickerInterface {
    public abstract boolean isCropEnabled();

    public abstract void onCameraRequested(Activity activity);

    public abstract void onCropRequested(Activity activity);

    public abstract void onGalleryRequested(Activity activity);
}
