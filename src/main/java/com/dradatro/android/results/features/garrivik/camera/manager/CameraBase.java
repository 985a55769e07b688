/*
 * Abstract base for camera managers that holds the activity, the preview texture view, the event
 * listener and the current camera and flash state, while subclasses supply opening, switching,
 * capturing, focusing and releasing. The constructor prepares the view and loads the flash modes
 * that switchFlashlight later indexes into. Static helpers compare sizes by area and pick a size
 * matching an aspect ratio within bounds.
 */
package com.dradatro.android.results.features.garrivik.camera.manager;

import android.app.Activity;
import android.util.Log;

import com.dradatro.android.results.features.garrivik.CameraEventListener;
import com.dradatro.android.results.features.garrivik.camera.model.ResultsCameraCharacteristics;
import com.dradatro.android.results.features.garrivik.camera.model.ResultsSize;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;
import com.dradatro.android.results.lite.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class CameraBase {

    private static final String TAG = "CameraManagerBase";
    /**
     * Flash mode values read from a string array resource; fixed after construction.
     */
    private final List<String> flashModeTypes;
    protected Activity activity;
    protected CameraEventListener listener;
    protected final AutoFitTextureView textureView;

    protected int currentCameraId;

    /**
     * Starts as the first flash mode entry and is replaced by switchFlashlight.
     */
    protected String currentFlashMode;

    protected ResultsCameraCharacteristics cameraCharacteristics;

    /**
     * When squares are disallowed, any square size orders before any non-square one and two
     * squares count as equal; between two non-square sizes, or when squares are allowed, the
     * larger area orders later.
     */
    public static class CompareSizesByArea implements Comparator<ResultsSize> {

        private final boolean allowSquareSize;

        public CompareSizesByArea(boolean allowSquareSize) {
            this.allowSquareSize = allowSquareSize;
        }

        @Override
        public int compare(ResultsSize lhs, ResultsSize rhs) {
            if (!allowSquareSize) {
                if (lhs.getHeight() == lhs.getWidth() && rhs.getHeight() == rhs.getWidth()) {
                    return 0;
                } else if (lhs.getHeight() == lhs.getWidth()) {
                    return -1;
                } else if (rhs.getHeight() == rhs.getWidth()) {
                    return 1;
                }
            }
            return CameraBase.compareAreas(lhs.getWidth(), lhs.getHeight(), rhs.getWidth(), rhs.getHeight());
        }
    }

    private static int compareArea(int leftWidth, int leftHeight, int rightWidth, int rightHeight) {
        // Multiplying as long keeps large sizes from overflowing int, and signum reduces the
        // difference to -1, 0 or 1; for example 1920x1080 against 1280x720 gives 1.
        return Long.signum(((long) leftWidth * (long) leftHeight) - ((long) rightWidth * (long) rightHeight));
    }

    public static int compareAreas(int leftWidth, int leftHeight, int rightWidth, int rightHeight) {
        return compareArea(leftWidth, leftHeight, rightWidth, rightHeight);
    }

    public CameraBase(Activity activity, AutoFitTextureView textureView, CameraEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.textureView = textureView;
        // Keeps the screen awake while the view is visible and lets it take focus.
        textureView.setKeepScreenOn(true);
        textureView.setFocusable(true);
        flashModeTypes = Arrays.asList(activity.getResources().getStringArray(R.array.camera_flash_mode_entry_values));
        // The resource array needs at least one entry, or get(0) throws.
        currentFlashMode = flashModeTypes.get(0);
    }

    public abstract void switchCamera();

    public abstract void captureImage();

    public abstract void onResume();

    public abstract void onPause();

    public abstract boolean isBackCamera();

    public abstract boolean hasBackCamera();

    public abstract boolean hasFrontCamera();

    public abstract boolean isFlashSupported();

    public abstract boolean isAutoFocusSupported();

    public abstract void releaseCamera();

    public abstract int getNumberOfCameras();

    public abstract void focus(float tapX, float tapY);

    @Override
    public void finalize() {
        activity = null;
        listener = null;
    }

    public static ResultsSize chooseOptimalSize(List<ResultsSize> choices,
            int minWidth, int minHeight, int maxWidth, int maxHeight, final ResultsSize aspectRatio) {

        List<ResultsSize> bigEnough = new ArrayList<>();
        List<ResultsSize> notBigEnough = new ArrayList<>();
        int width = aspectRatio.getWidth();
        int height = aspectRatio.getHeight();
        // Keeps only sizes within the maximum bounds whose height equals width scaled by the ratio
        // in integer arithmetic; with a 4:3 ratio, 1440x1080 passes because 1440*3/4 is 1080. The
        // aspect width must be nonzero.
        for (ResultsSize option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == (option.getWidth() * height / width)) {
                if (option.getWidth() >= minWidth && option.getHeight() >= minHeight) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        // Pick the smallest of those big enough. If there is no one big enough, pick the
        // largest of those not big enough.
        if (bigEnough.size() > 0) {
            // Both comparators allow squares, so the choice rests purely on area.
            return Collections.min(bigEnough, new CompareSizesByArea(true));
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new CompareSizesByArea(true));
        } else {
            Log.e(TAG, "Couldn't find any suitable preview size");
            // Falls back to the first choice even when its ratio does not match; an empty choices
            // list makes this throw.
            return choices.get(0);
        }
    }

    /**
     * Removes in place every size whose height is not exactly width times ratio and returns the
     * same list, so the list must support removal. The test is exact float equality: ratio 0.75
     * keeps 1440x1080.
     */
    public List<ResultsSize> getRatioSizes(List<ResultsSize> list, final float ratio) {

        Iterator<ResultsSize> iter = list.iterator();
        while (iter.hasNext()) {
            ResultsSize size = iter.next();
            if (size.getHeight() != size.getWidth() * ratio) {
                iter.remove();
            }
        }
        return list;
    }

    /**
     * The index follows the resource array order; an index outside it throws
     * IndexOutOfBoundsException.
     */
    public void switchFlashlight(int modeTypeIndex) {
        currentFlashMode = flashModeTypes.get(modeTypeIndex);
    }
}
