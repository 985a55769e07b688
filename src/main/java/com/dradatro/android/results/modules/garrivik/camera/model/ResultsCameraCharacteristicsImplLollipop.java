/*
 * Answers the camera-capability questions from a camera2 CameraCharacteristics object and reads
 * each value on demand instead of caching it. Size lists are rebuilt as new ResultsSize lists on
 * every call. An exception while reading the stream configuration map yields an empty list.
 */
package com.dradatro.android.results.modules.garrivik.camera.model;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

@TargetApi(21)
public class ResultsCameraCharacteristicsImplLollipop implements ResultsCameraCharacteristics {
    private final CameraCharacteristics characteristics;

    public ResultsCameraCharacteristicsImplLollipop(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @Override
    public final int getSensorOrientation() {
        // Unboxes the Integer from the characteristics, which camera2 reports in degrees.
        return this.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
    }

    @Override
    public final boolean isAutoFocusSupported() {
        // Autofocus counts as supported only when the available modes include both 1 (auto) and 4
        // (continuous picture); a null or empty array gives false.
        int[] modes = this.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        boolean continuousPicture = false;
        boolean auto = false;
        if (modes != null && modes.length > 0) {
            for (int availableMode : modes) {
                int mode = availableMode;
                if (mode == 1) {
                    auto = true;
                } else if (mode == 4) {
                    continuousPicture = true;
                }
            }
        }
        if (auto && continuousPicture) {
            return true;
        }
        return false;
    }

    @Override
    public final int getLensFacing() {
        // Returns the camera2 LENS_FACING value unchanged.
        return this.characteristics.get(CameraCharacteristics.LENS_FACING).intValue();
    }

    @Override
    public final List<ResultsSize> getPreviewSizes() {
        StreamConfigurationMap map;
        try {
            map = this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        } catch (Exception e) {
            return new ArrayList(0);
        }
        List<ResultsSize> sizes = new ArrayList();
        // These are the sizes usable for a SurfaceTexture output, which is what a preview renders
        // into.
        Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
        int length = outputSizes.length;
        for (int i = 0; i < length; i++) {
            sizes.add(new ResultsSize(outputSizes[i]));
        }
        return sizes;
    }

    @Override
    public final Rect getActiveArraySize() {
        // Returns the sensor's active pixel area as the characteristics report it, with no
        // conversion.
        return this.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    @Override
    public final List<ResultsSize> getOutputSizes(int outputFormat) {
        StreamConfigurationMap map;
        try {
            map = this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        } catch (Exception e) {
            return new ArrayList(0);
        }
        List<ResultsSize> sizes = new ArrayList();
        // The format goes straight to the map; a null array from it becomes an empty list below.
        Size[] outputSizes = map.getOutputSizes(outputFormat);
        if (outputSizes == null) {
            return sizes;
        }
        int length = outputSizes.length;
        for (int i = 0; i < length; i++) {
            sizes.add(new ResultsSize(outputSizes[i]));
        }
        return sizes;
    }

    @Override
    public final boolean hasFlash() {
        // Unboxes the Boolean the characteristics report for whether a flash unit is present.
        return this.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
    }
}
