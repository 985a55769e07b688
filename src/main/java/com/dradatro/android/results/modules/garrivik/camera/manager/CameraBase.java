package com.dradatro.android.results.modules.garrivik.camera.manager;

import android.app.Activity;
import android.util.Log;

import com.dradatro.android.results.interfaces.CameraEventListener;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.modules.garrivik.camera.model.ResultsCameraCharacteristics;
import com.dradatro.android.results.modules.garrivik.camera.model.ResultsSize;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Shared base for the camera managers: keeps the flash mode choice and the size selection helpers
 * used when setting up a preview.
 */
abstract public class CameraBase {

    /**
     * Flash mode names loaded from resources; the index passed to selectFlashMode picks from this
     * list in resource order.
     */
    private final List<String> flashModes;
    protected ResultsCameraCharacteristics cameraCharacteristics;
    protected String flashMode;
    protected final AutoFitTextureView textureView;
    protected Activity activity;
    protected CameraEventListener listener;
    protected int currentCameraId;

    public CameraBase(GarriVikCameraActivity activity, AutoFitTextureView textureView, CameraEventListener cameraEventListener) {
        this.activity = activity;
        this.listener = cameraEventListener;
        this.textureView = textureView;
        this.textureView.setKeepScreenOn(true);
        this.textureView.setFocusable(true);

        flashModes = Arrays.asList(activity.getResources().getStringArray(R.array.results_camera_flash_modes));
        // Defaults to the first entry, so the resource array must not be empty.
        flashMode = flashModes.get(0);
    }

    /**
     * Given {@code choices} of {@code Size}s supported by a camera, removes from the list all
     * sizes whose height is not three quarters of their width.
     *
     * @param choices The list of sizes that the camera supports for the intended output class
     * @return The same list, filtered down to the sizes that are scaled versions of 4:3
     */
    protected static List<ResultsSize> filterFourThreeSizes (List<ResultsSize> choices) {
        Iterator<ResultsSize> iterator = choices.iterator();
        while (iterator.hasNext()) {
            final ResultsSize next = iterator.next();
            // Exact float comparison: 640x480 stays (640 * 0.75 = 480), 1920x1080 is removed (1440
            // != 1080). The passed list is changed in place, so it must support removal.
            if (next.height != next.width * 0.75F) {
                //Remove the elements that don't satisfy the condition
                iterator.remove();
            }
        }
        return choices;
    }

    /**
     * Comparator based on area of the given {@link ResultsSize} objects.
     */
    protected static class CompareSizesByArea implements Comparator {

        //If false, square sizes are ordered before all others
        private final boolean exactAspect;

        public CompareSizesByArea(boolean exactAspect) {
            this.exactAspect = exactAspect;
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            final ResultsSize lhsSize = (ResultsSize) lhs;
            final ResultsSize rhsSize = (ResultsSize) rhs;
            // we cast here to ensure the multiplications won't overflow
            if (!exactAspect) {
                // With exactAspect false, Collections.max picks the largest non-square size; a
                // square size wins only if every size is square.
                if (lhsSize.height == lhsSize.width && rhsSize.height == rhsSize.width) return 0;
                if (lhsSize.height == lhsSize.width) return -1;
                if (rhsSize.height == rhsSize.width) return 1;
            }
            // Widening to long before multiplying keeps the area from overflowing int; signum
            // reduces the difference to -1, 0 or 1.
            return Long.signum((long) lhsSize.width * lhsSize.height - (long) rhsSize.width * rhsSize.height);
        }
    }


    /**
     * Given {@code choices} of {@code Size}s supported by a camera, chooses the smallest one whose
     * width and height are at least as large as the respective requested values, and whose aspect
     * ratio matches with the specified value. If such size doesn't exist, choose the largest one
     * that is at most as large as the respective max size, and whose aspect ratio matches with the
     * specified value. If such size doesn't exist, the first choice is returned.
     *
     * @param choices           The list of sizes that the camera supports for the intended output class
     * @param width             The minimum desired width
     * @param height            The minimum desired height
     * @param maxWidth          The maximum allowed width
     * @param maxHeight         The maximum allowed height
     * @param element           The size whose aspect ratio is required
     * @return The optimal {@code Size}, or an arbitrary one if none were big enough
     */
    protected static ResultsSize chooseOptimalSize(List<ResultsSize> choices, int width, int height, int
            maxWidth, int maxHeight, ResultsSize element) {

        // Collect the supported resolutions that are at least as big as the preview Surface
        List<ResultsSize> bigEnough = new ArrayList<>();
        List<ResultsSize> notBigEnough = new ArrayList<>();
        final int w = element.width;
        final int h = element.height;
        for (ResultsSize option : choices) {
            // Integer aspect check against element: for element 4032x3024, 1440x1080 matches since
            // 1440 * 3024 / 4032 = 1080. element.width must be non-zero.
            if (option.width <= maxWidth && option.height <= maxHeight && option.height == (option.width * h / w)) {
                if (option.width >= width && option.height >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }

        // Pick the smallest of those big enough. If there is no one big enough, pick the largest of
        // those not big enough.
        if (bigEnough.size() > 0) {
            return (ResultsSize) Collections.min(bigEnough, new CompareSizesByArea(true));
        } else if (notBigEnough.size() > 0) {
            return (ResultsSize) Collections.max(notBigEnough, new CompareSizesByArea(true));
        } else {
            Log.e("CameraManagerBase", "Couldn't find any suitable preview size");
            // An empty choices list makes this throw IndexOutOfBoundsException; this fallback
            // ignores the max bounds and the aspect ratio.
            return choices.get(0);
        }
    }


    /**
     * Checks whether device has front camera or not
     * @return true if device can switch to front camera
     */
    public abstract boolean hasFrontCamera();

    public abstract boolean hasBackCamera();

    public abstract void takePicture();

    public abstract void switchCamera();

    public abstract boolean hasFlash();

    public abstract void resumePreview();

    protected abstract int getCameraCount();

    /**
     * selectedItem must be a valid index into flashModes.
     */
    public void selectFlashMode(int selectedItem) {
        this.flashMode = flashModes.get(selectedItem);
    }

    public abstract void onPause();

    @Override
    public void finalize() {
        activity = null;
        listener = null;
    }

    protected abstract void releaseCamera();

    public abstract void focusAt(float x, float y);

    public abstract boolean hasAutoFocus();

    public abstract boolean isBackFacing();
}
