/*
 * Creates the camera manager for an activity; every call builds a new CameraLollipop bound to the
 * given texture view and listener, with no device check.
 */
package com.dradatro.android.results.features.garrivik.camera.manager;

import android.app.Activity;

import com.dradatro.android.results.features.garrivik.CameraEventListener;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;

public class ResultsCameraFactory {

    public static CameraBase getCameraManagerImpl(Activity activity, AutoFitTextureView textureView, CameraEventListener listener) {

        CameraBase manager = new CameraLollipop(activity, textureView, listener);
        return manager;
    }
}
