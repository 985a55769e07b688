package com.dradatro.android.results.features.garrivik.camera.model;

import android.graphics.Rect;

import java.util.List;

/**
 * A small wrapper for {@link android.hardware.Camera.Parameters} and {@link android.hardware.camera2.CameraCharacteristics}
 */
public interface ResultsCameraCharacteristics {

    /**
     * Returns the direction the camera faces relative to device screen.
     */
    int getLensFacing();

    /**
     * Returns the sensor's active pixel area in sensor coordinates. The pre-Lollipop
     * implementation always throws instead of returning a value.
     */
    Rect getSensorInfoActiveArraySize();

    /**
     * Returns the current orientation for the camera device.
     */
    int getSensorOrientation();

    /**
     * Returns a list of supported image dimensions for capturing pictures.
     *
     * @param format the image format, for details see {@link android.graphics.ImageFormat}
     */
    List<ResultsSize> getSupportedPictureSizes(int format);

    /**
     * Returns a list of supported image dimensions for camera preview.
     */
    List<ResultsSize> getSupportedPreviewSizes();

    /**
     * Returns true if auto focus is supported.
     */
    boolean isAutoFocusSupported();

    /**
     * Returns true if camera flash is supported.
     */
    boolean isFlashSupported();

}
