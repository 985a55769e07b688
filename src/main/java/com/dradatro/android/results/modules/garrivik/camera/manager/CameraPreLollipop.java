/*
 * Drives the legacy android.hardware.Camera API behind the CameraBase contract. It opens the
 * camera chosen by currentCameraId once the texture view's surface exists, sets picture size,
 * preview size, focus, rotation and flash, binds the preview to the view's SurfaceTexture and
 * starts it. Control enters through openWhenAvailable, called from resumePreview, switchCamera or
 * the surface listener, then runs through startCameraPreview, openCamera and configureCamera. The
 * shared parameters object is fetched in configureCamera and later changed by applyFlashMode,
 * focusAt and resetFocusMode, so those need a configured camera. Captured picture bytes reach the
 * listener through PictureCallback.
 */
package com.dradatro.android.results.modules.garrivik.camera.manager;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.Toast;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.interfaces.CameraEventListener;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.modules.garrivik.camera.model.ResultsCameraCharacteristicsImplPreLollipop;
import com.dradatro.android.results.modules.garrivik.camera.model.ResultsSize;
import com.dradatro.android.results.modules.garrivik.util.AutoFocusHelperPreLollipop;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"deprecation", "StringBufferReplaceableByString"})
public class CameraPreLollipop extends CameraBase {

    // Null whenever no camera is open: set by startCameraPreview and cleared by releaseCamera,
    // which is why the focus threads and takePicture check it.
    Camera camera;
    private ResultsSize pictureSize;
    private ResultsSize previewSize;

    // Fetched once per open in configureCamera; edits made to it later reach the hardware only
    // when it is passed to setParameters again.
    private Camera.Parameters parameters;
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
            // The surface exists at this point, so openWhenAvailable starts the preview at once,
            // which also stores viewWidth and viewHeight for the focus-area rectangle built below.
            openWhenAvailable();
            updateTransform(width, height);
            // focusAt maps touch points into this rectangle, so it must be rebuilt whenever the
            // view size changes.
            activeArea = AutoFocusHelperPreLollipop.createCenteredRect(width, height, viewWidth, viewHeight);

            //Auto-focus thread; it is created here but not started
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Logger.e(TAG, "autoFocus::run", e);
                    }
                    if (camera == null) return;

                    camera.autoFocus((success, cam) -> onFocusResult(success));
                }

                void onFocusResult(boolean success) {
                    if (success) {
                        startCameraPreview(textureView.getWidth(), textureView.getHeight());
                    }
                }
            };
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
            // not released here but in onPause.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int
                height) {
            // Only the transform and focus area follow the new size; the chosen previewSize stays
            // the same until the camera is configured again.
            updateTransform(width, height);
            activeArea = AutoFocusHelperPreLollipop.createCenteredRect(width, height, viewWidth,
                    viewHeight);

            //Auto-focus thread; it is created here but not started
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Logger.e(TAG, "autoFocus::run", e);
                    }
                    if (camera == null) return;

                    camera.autoFocus((success, cam) -> {

                        if (success) {
                            startCameraPreview(textureView.getWidth(), textureView.getHeight());
                        }
                    });
                }
            };
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    private Rect activeArea;
    private int viewWidth;
    private int viewHeight;

    public CameraPreLollipop(GarriVikCameraActivity activity, AutoFitTextureView textureView, CameraEventListener cameraEventListener) {
        super(activity, textureView, cameraEventListener);
    }

    // Maps the preview buffer onto the view. The buffer rectangle uses height and width swapped
    // because preview sizes are in sensor orientation. For a 1920x1080 view at ROTATION_90 with a
    // 1440x1080 preview, scale is max(1080/1080, 1920/1440) = 1.333, so the preview fills the view
    // and the overflow is cropped.
    private void updateTransform(int width, int height) {
        // Before configureCamera picks previewSize this returns early and the view keeps its
        // previous transform.
        if (textureView == null || previewSize == null || activity == null) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        RectF bufferRect = new RectF(0, 0, previewSize.height, previewSize.width);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) height / previewSize.height,
                    (float) width / previewSize.width);
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 is 1 and ROTATION_270 is 3, giving -90 and +90 degrees respectively.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }
    // Chooses previewSize and sets the view's aspect ratio. largest is taken with squares ordered
    // first, so any non-square size outranks every square one; it serves only as the aspect-ratio
    // reference for chooseOptimalSize.
    private void setUpCameraOutputs(int width, int height) {
        ResultsSize largest = Collections.max(cameraCharacteristics.getOutputSizes(-1), new CompareSizesByArea(false));
        //Whether the sensor is rotated against the display
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // True when the sensor's long side lies across the display's, e.g. a phone at ROTATION_0
        // with a sensor orientation of 90.
        boolean swappedDimensions = false;
        int sensorOrientation = cameraCharacteristics.getSensorOrientation();
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (sensorOrientation == 90 || sensorOrientation == 270) {
                    swappedDimensions = true;
                }
                break;
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                if (sensorOrientation == 0 || sensorOrientation == 180) {
                    swappedDimensions = true;
                }
                break;
            default:
                Log.e("THRI", "Display rotation is invalid: " + rotation);
        }

        Point displaySize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
        int rotatedPreviewWidth = width;
        int rotatedPreviewHeight = height;
        int maxPreviewWidth = MAX_PREVIEW_WIDTH;
        int maxPreviewHeight = MAX_PREVIEW_HEIGHT;
        // Swapping request and caps keeps the comparison in sensor orientation: a 1080x1440 view
        // becomes a 1440x1080 request, scaled by MAGNIFICATION to 1600x1200, with caps of 1080
        // wide and 1920 high.
        if (swappedDimensions) {
            rotatedPreviewWidth = height;
            rotatedPreviewHeight = width;
            maxPreviewWidth = MAX_PREVIEW_HEIGHT;
            maxPreviewHeight = MAX_PREVIEW_WIDTH;
        }

        // Only sizes with the same aspect ratio as largest and within the caps are considered;
        // otherwise the first preview size is used.
        previewSize = chooseOptimalSize(cameraCharacteristics.getPreviewSizes(),
                (int) (rotatedPreviewWidth * MAGNIFICATION),
                (int) (rotatedPreviewHeight * MAGNIFICATION), maxPreviewWidth,
                maxPreviewHeight, largest);
        Log.d("THRI", "setUpCameraOutputs: " + previewSize.height + ", " + previewSize.width);

        // We fit the aspect ratio of TextureView to the size of preview we picked.
        textureView.setAspectRatio(previewSize.height, previewSize.width, MAGNIFICATION);
    }

    // Order matters: parameters must be fetched before flash or focus edits, and
    // setUpCameraOutputs must run before updateTransform, which does nothing while previewSize is
    // null.
    private void configureCamera(int width, int height) {
        parameters = camera.getParameters();
        parameters.setPictureFormat(PIXEL_FORMAT);

        // The largest output size, again ranking non-square sizes above square ones, becomes the
        // capture resolution.
        pictureSize = Collections.max(cameraCharacteristics.getOutputSizes(-1), new CompareSizesByArea(false));

        setUpCameraOutputs(width, height);
        updateTransform(width, height);

        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }

        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        // First preference, continuous auto focus
        if (cameraCharacteristics.isAutoFocusSupported() && supportedFocusModes != null &&
                supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Rotation written into captured pictures is fixed at 270 for front-facing and 90 for
        // other lenses, independent of the current display rotation.
        if (cameraCharacteristics.getLensFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            parameters.setRotation(270);
        } else {
            parameters.setRotation(90);
        }

        camera.setDisplayOrientation(90);

        camera.setParameters(parameters);
        // Runs after the first setParameters and applies the same parameters object again with the
        // flash mode added.
        applyFlashMode();

        camera.cancelAutoFocus();

    }

    // Returns the index of the first camera whose facing matches, or -1 when none does; cameras
    // are only queried, never opened.
    private static int findCameraId(int lensFacing) {
        int cameraId = -1;
        // Search for a camera with the given facing
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == lensFacing) {
                cameraId = i;
                break;
            }
        }
        return cameraId;
    }

    // Only the three listed flash strings are applied; any other value returns without calling
    // setParameters. AUTO falls back to ON when the device does not list AUTO as supported.
    private void applyFlashMode() {
        if (camera == null || camera.getParameters() == null || !cameraCharacteristics.hasFlash()) {
            return;
        }
        // Set flash mode
        switch (flashMode) {
            case Camera.Parameters.FLASH_MODE_OFF:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                break;
            case Camera.Parameters.FLASH_MODE_ON:
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                break;
            case Camera.Parameters.FLASH_MODE_AUTO:
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                }
                break;
            default:
                return;
        }
        //noinspection MissingPermission
        camera.setParameters(parameters);
    }

    // Besides opening the camera, replaces cameraCharacteristics with those of the opened one. Any
    // exception is logged and null returned, leaving the previous characteristics in place.
    private Camera openCamera(int cameraId) {

        Camera c = null;
        try {
            c = Camera.open(cameraId); // attempt to get a Camera instance
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            cameraCharacteristics = new ResultsCameraCharacteristicsImplPreLollipop(cameraInfo, c.getParameters());
        } catch (Exception e) {
            Logger.e(TAG, "getCameraInstance", e);
        }
        return c; // returns null if camera is unavailable
    }

    // The surface size is stored for the focus rectangle before opening. If setPreviewTexture
    // throws, the error is logged and the listener is not told that capture started.
    private void startCameraPreview(int mSurfaceWidth, int mSurfaceHeight) {
        this.viewWidth = mSurfaceWidth;
        this.viewHeight = mSurfaceHeight;
        camera = openCamera(currentCameraId);
        if (null == camera) {
            Toast.makeText(activity, "Set up camera failed pls try again", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            configureCamera(mSurfaceWidth, mSurfaceHeight);
            //noinspection all
            camera.setPreviewTexture(textureView.getSurfaceTexture());
            camera.startPreview();
            listener.onCaptureStarted();
        } catch (IOException ioe) {
            Logger.e(TAG, "startCameraPreview", ioe);
        }
    }

    // When the surface is not ready, the listener registered here calls back into this method from
    // onSurfaceTextureAvailable.
    private void openWhenAvailable() {
        if (textureView.isAvailable()) {
            startCameraPreview(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    @Override
    public final boolean hasFrontCamera() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1;
    }

    @Override
    public final boolean hasBackCamera() {
        return findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK) != -1;
    }

    // Any throwable, including one from a null camera, is logged; the preview is restarted only
    // when a camera is open.
    @Override
    public final void takePicture() {
        try {
            camera.takePicture(null, null, new PictureCallback());
        } catch (Throwable th) {
            Logger.e(TAG, "captureImage", th);
            if (camera != null) {
                camera.startPreview();
            }
        }
    }

    @Override
    public final void switchCamera() {
        // Cycles through camera indices, e.g. with two cameras 0 becomes 1 and 1 becomes 0; the
        // old camera is released before the new one is opened.
        currentCameraId = (currentCameraId + 1) % getCameraCount();
        releaseCamera();
        Log.d("THRI", "THRI----currentCameraId: " + currentCameraId);
        openWhenAvailable();
    }

    @Override
    public final boolean hasFlash() {
        return cameraCharacteristics.hasFlash();
    }

    @Override
    public final void resumePreview() {
        openWhenAvailable();
    }

    // Hands the captured bytes, in the JPEG format set by configureCamera, straight to the
    // listener.
    final class PictureCallback implements Camera.PictureCallback {

        @Override
        public final void onPictureTaken(byte[] data, Camera camera) {
            listener.onFrameReceived(data);
        }
    }

    /*
    For auto-focus reset
    */
    final void resetFocusMode() {
        // Runs from the touch-focus callback to return to continuous picture focus; when that mode
        // is unsupported, the AUTO mode set by focusAt stays.
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        if (cameraCharacteristics.isAutoFocusSupported() && supportedFocusModes != null &&
                supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            //noinspection MissingPermission
            camera.setParameters(parameters);
            camera.cancelAutoFocus();
        }
    }

    @Override
    public final int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public final void selectFlashMode(int selectedItem) {
        // Applies the new mode immediately, so changing it while the camera is open takes effect
        // without reconfiguring.
        super.selectFlashMode(selectedItem);
        applyFlashMode();
    }

    @Override
    public final void onPause() {
        releaseCamera();
    }

    @Override
    protected final void releaseCamera() {
        // The preview is stopped and the callback cleared before release; afterwards camera is
        // null so later calls can tell no camera is open.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        // Clearing the sizes makes updateTransform a no-op until the next configureCamera.
        pictureSize = null;
        previewSize = null;
    }

    @Override
    public final void focusAt(float x, float y) {
        // Converts the touch point into camera focus areas relative to activeArea and the view's
        // current size.
        final List<Camera.Area> mArea = AutoFocusHelperPreLollipop.buildCameraFocusAreas(x, y, activeArea
                , textureView.getWidth(), textureView.getHeight());

        // Metering areas are set only when the device reports support for at least one.
        if (camera.getParameters().getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(mArea);
        }

        // Any running focus is cancelled before switching to AUTO with the new areas; the
        // autoFocus callback restores continuous focus whether or not focusing succeeded.
        camera.cancelAutoFocus();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        parameters.setFocusAreas(mArea);

        try {
            //noinspection MissingPermission
            camera.setParameters(parameters);
            camera.autoFocus((success, cam) -> resetFocusMode());
        } catch (RuntimeException e) {
            Logger.e(TAG, "focus", e);
        }

    }

    @Override
    public final boolean hasAutoFocus() {
        return cameraCharacteristics.isAutoFocusSupported();
    }

    @Override
    public final boolean isBackFacing() {
        return cameraCharacteristics.getLensFacing() == Camera.CameraInfo.CAMERA_FACING_BACK;
    }


    // Upper bounds for the preview size, swapped in setUpCameraOutputs when sensor and display
    // dimensions are swapped.
    private final static int MAX_PREVIEW_WIDTH = 1920;
    private final static int MAX_PREVIEW_HEIGHT = 1080;
    // Scales the requested preview size by about 1.11 and is also passed to setAspectRatio on the
    // view.
    private final static float MAGNIFICATION = 1.1111112F;
    private final static int PIXEL_FORMAT = ImageFormat.JPEG;
    private final static String TAG = "CameraPreLollipop";

}
