/*
 * Answers the camera-capability questions from the older Camera API's CameraInfo and Parameters.
 * Supported picture and preview sizes are converted to ResultsSize once, in the constructor. The
 * same lists are returned on each later call. A null list from Parameters leaves the matching list
 * empty.
 */
package com.dradatro.android.results.modules.garrivik.camera.model;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class ResultsCameraCharacteristicsImplPreLollipop implements ResultsCameraCharacteristics {
    private final Camera.CameraInfo cameraInfo;
    private final List<ResultsSize> pictureSizes = new ArrayList();
    private final Camera.Parameters parameters;
    private final List<ResultsSize> previewSizes = new ArrayList();

    public ResultsCameraCharacteristicsImplPreLollipop(Camera.CameraInfo cameraInfo, Camera.Parameters parameters) {
        this.cameraInfo = cameraInfo;
        this.parameters = parameters;
        List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();
        if (picSizes != null) {
            for (Camera.Size size : picSizes) {
                this.pictureSizes.add(new ResultsSize(size));
            }
        }
        List<Camera.Size> prevSizes = parameters.getSupportedPreviewSizes();
        if (prevSizes != null) {
            for (Camera.Size size2 : prevSizes) {
                this.previewSizes.add(new ResultsSize(size2));
            }
        }
    }

    @Override
    public final int getSensorOrientation() {
        return this.cameraInfo.orientation;
    }

    @Override
    public final boolean isAutoFocusSupported() {
        // Only a back-facing camera (facing 0) with at least one focus area counts as supporting
        // autofocus.
        return this.cameraInfo.facing == 0 && this.parameters.getMaxNumFocusAreas() > 0;
    }

    @Override
    public final int getLensFacing() {
        // The raw CameraInfo facing value, unchanged.
        return this.cameraInfo.facing;
    }

    @Override
    public final List<ResultsSize> getPreviewSizes() {
        return this.previewSizes;
    }

    @Override
    public final Rect getActiveArraySize() {
        throw new RuntimeException("Not implemented yet.");
    }

    @Override
    public final List<ResultsSize> getOutputSizes(int outputFormat) {
        // outputFormat is ignored, so every format gets the supported picture sizes.
        return this.pictureSizes;
    }

    @Override
    public final boolean hasFlash() {
        List<String> supportedFlashModes = this.parameters.getSupportedFlashModes();
        // Flash counts only when a current flash mode is set and the supported modes include "on";
        // a null supported-modes list gives false.
        return this.parameters.getFlashMode() != null && supportedFlashModes != null && supportedFlashModes.contains("on");
    }
}
