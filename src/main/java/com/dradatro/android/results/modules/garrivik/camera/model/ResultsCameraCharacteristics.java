/*
 * Camera capabilities behind one interface, so the same questions can be asked of the older Camera
 * API and of camera2.
 */
package com.dradatro.android.results.modules.garrivik.camera.model;

import android.graphics.Rect;

import java.util.List;

public interface ResultsCameraCharacteristics {
    Rect getActiveArraySize();

    int getLensFacing();

    List<ResultsSize> getOutputSizes(int outputFormat);

    List<ResultsSize> getPreviewSizes();

    int getSensorOrientation();

    boolean hasFlash();

    boolean isAutoFocusSupported();
}
