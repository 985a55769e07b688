/*
 * Adapts a camera2 CameraCharacteristics object to the ResultsCameraCharacteristics interface by
 * querying the wrapped characteristics on every call, with nothing cached. Size lists are rebuilt
 * as new ResultsSize lists on each request. Focus support is reported only when the device offers
 * both auto and continuous-picture autofocus.
 */
package com.dradatro.android.results.features.garrivik.camera.model;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class ResultsCameraCharacteristicsImplLollipop implements ResultsCameraCharacteristics {

    /**
     * The single source for every getter; no other state is kept.
     */
    private final CameraCharacteristics cameraCharacteristics;

    public ResultsCameraCharacteristicsImplLollipop(CameraCharacteristics cameraCharacteristics) {
        this.cameraCharacteristics = cameraCharacteristics;
    }

    @Override
    public int getLensFacing() {
        return cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
    }

    @Override
    public Rect getSensorInfoActiveArraySize() {
        return cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    @Override
    public int getSensorOrientation() {
        return cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    @Override
    public List<ResultsSize> getSupportedPictureSizes(int format) {
        StreamConfigurationMap scalerStreamConfigurationMap;
        try {
            // Any exception while reading the stream configuration map yields an empty list
            // instead of propagating to the caller.
            scalerStreamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        } catch (Exception e) {
            return new ArrayList<>(0);
        }

        ArrayList<ResultsSize> results = new ArrayList<>();
        Size[] outputSizes = scalerStreamConfigurationMap.getOutputSizes(format);
        // getOutputSizes returns null for a format the device cannot output, and that case is
        // reported as an empty list.
        if (outputSizes == null) {
            return results;
        }
        for (Size size : outputSizes) {
            results.add(new ResultsSize(size));
        }

        return results;
    }

    @Override
    public List<ResultsSize> getSupportedPreviewSizes() {
        StreamConfigurationMap scalerStreamConfigurationMap;
        try {
            scalerStreamConfigurationMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        } catch (Exception e) {
            return new ArrayList<>(0);
        }

        ArrayList<ResultsSize> results = new ArrayList<>();
        // Preview sizes are the outputs supported for a SurfaceTexture target, independent of any
        // image format.
        for (Size size : scalerStreamConfigurationMap.getOutputSizes(SurfaceTexture.class)) {
            results.add(new ResultsSize(size));
        }

        return results;
    }

    @Override
    public boolean isAutoFocusSupported() {
        int[] afAvailableModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        boolean autoFocusSupport = false;
        boolean continuousFocusSupport = false;
        // AUTO and CONTINUOUS_PICTURE must both appear. A device listing AUTO alone returns false,
        // and a null or empty mode list also returns false.
        if (afAvailableModes != null && afAvailableModes.length > 0) {
            for (int afAvailableMode : afAvailableModes) {
                if (afAvailableMode == CaptureRequest.CONTROL_AF_MODE_AUTO) {
                    autoFocusSupport = true;
                } else if (afAvailableMode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE) {
                    continuousFocusSupport = true;
                }
            }
        }

        return autoFocusSupport && continuousFocusSupport;
    }

    @Override
    public boolean isFlashSupported() {
        return cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
    }
}
