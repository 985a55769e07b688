package com.dradatro.android.results.modules.garrivik.camera.manager;

import android.os.Build;

import com.dradatro.android.results.interfaces.CameraEventListener;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;
import com.dradatro.android.results.features.garrivik.camera.manager.CameraLollipop;

public class ResultsCameraFactory {
    /**
     * For initialization of different camera classes based on Android version
     *
     * @param mSurfaceView      Texture view on which camera is initialized
     * @param cameraEventListener Class handling results of different camera events
     */
    public static CameraBase createCamera(GarriVikCameraActivity activity,
                                          AutoFitTextureView mSurfaceView,
                                          CameraEventListener cameraEventListener){
        // Checked at runtime on each call: API 21 and above gets CameraLollipop, older versions
        // CameraPreLollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new CameraLollipop(activity, mSurfaceView, cameraEventListener);
        } else {
            return new CameraPreLollipop(activity, mSurfaceView, cameraEventListener);
        }
    }
}
