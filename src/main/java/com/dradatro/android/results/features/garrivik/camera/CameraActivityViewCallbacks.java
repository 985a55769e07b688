/*
 * Holds the camera activity so one object can be registered as both the pan-zoom image view
 * callbacks and the toggle button state listener.
 */
package com.dradatro.android.results.features.garrivik.camera;

import com.dradatro.android.results.features.garrivik.ui.MultiToggleImageButton;
import com.dradatro.android.results.features.garrivik.ui.PanZoomImageView;

public final class CameraActivityViewCallbacks implements PanZoomImageView.Callbacks, MultiToggleImageButton.OnStateChangeListener {
    public final GarriVikCameraActivity activity;


    public CameraActivityViewCallbacks(GarriVikCameraActivity activity) {
        this.activity = activity;
    }
}
