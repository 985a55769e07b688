/*
 * Adapts the legacy Camera API's CameraInfo and Parameters to ResultsCameraCharacteristics.
 * Picture and preview sizes are converted to ResultsSize once in the constructor, and the same
 * lists are returned afterwards. Facing, orientation, focus and flash answers are read from the
 * two wrapped objects on each call.
 */
package com.dradatro.android.results.features.garrivik.camera.model;

import android.graphics.Rect;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ResultsCameraCharacteristicsImplPreLollipop implements ResultsCameraCharacteristics {

    private final Camera.CameraInfo cameraInfo;
    private final Camera.Parameters cameraParameters;

    /**
     * Filled once by the constructor. The getters return these list instances directly, so any
     * change a caller makes to a returned list shows up in later calls.
     */
    private final List<ResultsSize> supportedPreviewSizes = new ArrayList<>();
    private final List<ResultsSize> supportedPictureSizes = new ArrayList<>();

    public ResultsCameraCharacteristicsImplPreLollipop(Camera.CameraInfo cameraInfo, Camera.Parameters cameraParameters) {
        this.cameraInfo = cameraInfo;
        this.cameraParameters = cameraParameters;

        List<Camera.Size> supportedPictureSizes = this.cameraParameters.getSupportedPictureSizes();
        // A null list from the parameters leaves the matching list empty rather than failing.
        if (supportedPictureSizes != null) {
            for (Camera.Size cameraSize : supportedPictureSizes) {
                this.supportedPictureSizes.add(new ResultsSize(cameraSize));
            }
        }

        List<Camera.Size> supportedPreviewSizes = this.cameraParameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes != null) {
            for (Camera.Size cameraSize : supportedPreviewSizes) {
                this.supportedPreviewSizes.add(new ResultsSize(cameraSize));
            }
        }
    }

    @Override
    public int getLensFacing() {
        return cameraInfo.facing;
    }

    @Override
    public Rect getSensorInfoActiveArraySize() {
        throw new RuntimeException("Not implemented yet.");
    }

    @Override
    public int getSensorOrientation() {
        return cameraInfo.orientation;
    }

    @Override
    public List<ResultsSize> getSupportedPictureSizes(int format) {
        return supportedPictureSizes;
    }

    @Override
    public List<ResultsSize> getSupportedPreviewSizes() {
        return supportedPreviewSizes;
    }

    @Override
    public boolean isAutoFocusSupported() {
        // Reports autofocus only for a back-facing camera that allows at least one focus area, so
        // a front camera always gives false.
        return getLensFacing() == Camera.CameraInfo.CAMERA_FACING_BACK && (cameraParameters.getMaxNumFocusAreas() > 0);
    }

    @Override
    public boolean isFlashSupported() {
        List<String> supportedFlashModes = cameraParameters.getSupportedFlashModes();
        // Requires both a current flash mode and a supported-mode list containing FLASH_MODE_ON. A
        // null in either one gives false.
        return cameraParameters.getFlashMode() != null && supportedFlashModes != null && supportedFlashModes
                .contains(Camera.Parameters.FLASH_MODE_ON);
    }
}
