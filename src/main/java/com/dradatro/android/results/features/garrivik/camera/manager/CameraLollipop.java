package com.dradatro.android.results.features.garrivik.camera.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.interfaces.CameraEventListener;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;
import com.dradatro.android.results.modules.garrivik.camera.manager.CameraBase;
import com.dradatro.android.results.modules.garrivik.camera.model.ResultsCameraCharacteristicsImplLollipop;
import com.dradatro.android.results.modules.garrivik.camera.model.ResultsSize;
import com.dradatro.android.results.modules.garrivik.util.AutoFocusHelperLollipop;
import com.dradatro.android.results.features.garrivik.ui.AutoFitTextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Class to access main camera functions for use with Android Lollipop and above.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraLollipop extends CameraBase
{
  private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

  static
  {
    ORIENTATIONS.append(Surface.ROTATION_0, 90);
    ORIENTATIONS.append(Surface.ROTATION_90, 0);
    ORIENTATIONS.append(Surface.ROTATION_180, 270);
    ORIENTATIONS.append(Surface.ROTATION_270, 180);
  }

  CameraDevice cameraDevice;
  CameraCaptureSession captureSession;
  private ImageReader imageReader;
  private ResultsSize previewSize;
  final CameraManager cameraManager;
  String cameraId;                                // ID of currently active camera
  private HandlerThread backgroundThread;         // An additional thread for running tasks that shouldn't block the UI.
  Handler backgroundHandler;                      // A Handler for running tasks in the background.
  CaptureRequest previewRequest;
  CaptureRequest.Builder previewRequestBuilder;

  /**
   * State for capture session.
   */
  int captureState = STATE_PREVIEW;

  /**
   * Values for captureState. Only handleResult reads them, and only AF_LOCKING, FLASH_MEASURING
   * and AE_MEASURING lead to actions.
   */
  private final static int STATE_PREVIEW = 0;
  private final static int STATE_AF_LOCKING = 1;
  private final static int STATE_FLASH_MEASURING = 2;
  private final static int STATE_AE_MEASURING = 3;
  private final static int STATE_READY_FOR_CAPTURE = 4;

  /**
   * A semaphore to prevent the app from exiting before closing the camera.
   */
  private final Semaphore cameraOpenCloseLock = new Semaphore(1);

  /**
   * AF + AE focus regions
   */
  MeteringRectangle[] afRegions = AutoFocusHelperLollipop.defaultMeteringAreas;
  /**
   * Both region sets keep the helper's defaults until focusAt replaces them.
   */
  MeteringRectangle[] aeRegions = AutoFocusHelperLollipop.defaultMeteringAreas;

  /**
   * Set once AE_MEASURING has seen FLASH_REQUIRED; cleared after the capture it leads to.
   */
  private boolean aeSettled;
  private Rect activeArrayRect;

  /**
   * Called when a new image is available in imageReader
   */
  private final ImageReader.OnImageAvailableListener onImageAvailableListener = this::processImage;

  /**
   * Callback that is called when taking pictures
   */
  final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback()
  {
    /**
     * Show picture or capture image based on the current state
     * @param diffResult updated
     */
    private void handleResult(final CaptureResult diffResult)
    {
      // Runs for partial and total results alike, so a transition can happen on whichever arrives
      // first. The flow is: takePicture sets AF_LOCKING, runPrecaptureSequence sets
      // FLASH_MEASURING, then AE_MEASURING, then READY_FOR_CAPTURE just before capturing.
      // READY_FOR_CAPTURE falls to default, so later results of the same sequence trigger no
      // second capture; unlockFocus returns to PREVIEW.
      switch (captureState)
      {
        case STATE_PREVIEW:
          break;
        case STATE_AF_LOCKING:
          // AF states other than the four listed below leave captureState unchanged, so the check
          // repeats on the next result.
          Integer afState = diffResult.get(CaptureResult.CONTROL_AF_STATE);
          Log.d("CameraManagerNew", "afState: " + afState);
          // When the result carries no AF state, the still picture is taken at once instead of
          // waiting.
          if (afState == null)
          {
            Log.d("THRI", "afState null");
            captureState = STATE_READY_FOR_CAPTURE;
            captureStillPicture();
          }
          // If the control state is locked
          else if (4 == afState || 5 == afState || 0 == afState || afState == 2)
          {
            // A missing AE state is treated like a converged one and goes straight to capture.
            Integer aeState = diffResult.get(CaptureResult.CONTROL_AE_STATE);
            Log.d("THRI", "getting ae state: " + aeState + " with af state: " + afState);

            // AE is not converged yet, the AE precapture sequence is needed in advance to capture a good still picture
            if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED)
            {
              runPrecaptureSequence();
            }
            else
            {
              // Set capture mode, important to trigger the capture callback, take a still picture
              captureState = STATE_READY_FOR_CAPTURE;

              captureStillPicture();
            }
          }
          break;
        case STATE_FLASH_MEASURING:
          Integer aeState = diffResult.get(CaptureResult.CONTROL_AE_STATE);

          // FLASH_REQUIRED captures at once; null, CONVERGED and PRECAPTURE move on to
          // AE_MEASURING. Any other AE state keeps FLASH_MEASURING and waits for the next result.
          if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED ||
              aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
              aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED)
          {
            if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED)
            {
              captureState = STATE_READY_FOR_CAPTURE;
              captureStillPicture();
            }
            else
            {
              // wait for the precapture sequence to finish
              captureState = STATE_AE_MEASURING;
            }
          }
          break;
        case STATE_AE_MEASURING:
          Integer ae = diffResult.get(CaptureResult.CONTROL_AE_STATE);

          // give a flash required state one more result before capturing
          if (ae != null && ae == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED && !aeSettled)
          {
            // The first FLASH_REQUIRED only sets the flag. The next result then captures whatever
            // its AE state is, because aeSettled short-circuits the PRECAPTURE check below.
            aeSettled = true;
          }
          else if (aeSettled || ae == null || ae != CaptureResult.CONTROL_AE_STATE_PRECAPTURE)
          {
            // Precapture sequence is done, it's available for still capture now
            captureState = STATE_READY_FOR_CAPTURE;
            captureStillPicture();
            // Cleared after the capture so the next picture again waits one extra result on
            // FLASH_REQUIRED.
            aeSettled = false;
          }
          break;
        default:
          break;
      }
    }

    @Override
    public void onCaptureCompleted(@NonNull final CameraCaptureSession session, @NonNull final CaptureRequest request, @NonNull final TotalCaptureResult result)
    {
      handleResult(result);
    }

    @Override
    public void onCaptureProgressed(@NonNull final CameraCaptureSession session, @NonNull final CaptureRequest request, @NonNull final CaptureResult partialResult)
    {
      handleResult(partialResult);
    }
  };

  /**
   * {@link CameraDevice.StateCallback} for the camera being opened
   */
  private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback()
  {
    @Override
    public void onDisconnected(@NonNull final CameraDevice cameraDevice)
    {
      // Releases the permit taken in openCamera; the device is closed and dropped so later calls
      // see null.
      cameraOpenCloseLock.release();
      cameraDevice.close();
      CameraLollipop.this.cameraDevice = null;
    }

    @Override
    public void onOpened(@NonNull final CameraDevice cameraDevice)
    {
      // cameraDevice is stored before createCameraPreviewSession, which reads it. This callback
      // runs on backgroundHandler.
      cameraOpenCloseLock.release();
      CameraLollipop.this.cameraDevice = cameraDevice;
      createCameraPreviewSession();
      listener.onCaptureStarted();
    }

    @Override
    public void onError(@NonNull final CameraDevice cameraDevice, final int error)
    {
      cameraOpenCloseLock.release();
      cameraDevice.close();
      CameraLollipop.this.cameraDevice = null;
      // Any device error closes the camera screen.
      if (activity != null && !activity.isFinishing())
      {
        activity.finish();
      }
    }
  };

  /**
   * {@link TextureView.SurfaceTextureListener}
   */
  private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener()
  {
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture texture, final int width, final int height)
    {
      // Fires only once the texture exists; openWhenTextureReady opens directly when it already
      // does.
      openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture texture, final int width, final int height)
    {
      // A size change only updates the transform; preview size and session stay as they are.
      configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture texture)
    {
      // Returning true lets the TextureView release the SurfaceTexture itself.
      return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture texture)
    {

    }
  };

  public CameraLollipop(final GarriVikCameraActivity activity, final AutoFitTextureView textureView, final CameraEventListener cameraEventListener)
  {
    super(activity, textureView, cameraEventListener);

    cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    cameraId = getDefaultCameraId();
    // Without a camera id the activity is finished, but construction continues.
    if (TextUtils.isEmpty(cameraId) && !activity.isFinishing())
    {
      activity.finish();
    }
    try
    {
      cameraCharacteristics = new ResultsCameraCharacteristicsImplLollipop(cameraManager.getCameraCharacteristics(cameraId));
    }
    catch (final CameraAccessException | IllegalArgumentException e)
    {
      Logger.e("CameraManagerNew", "CameraLollipop", e);
    }
    // Computed from the current camera's characteristics, again on each switch; focusAt passes it
    // to the region helpers. Without characteristics (no camera id) it stays null.
    if (cameraCharacteristics != null)
    {
      activeArrayRect = AutoFocusHelperLollipop.getCenterRegion(cameraCharacteristics);
    }
  }

  /**
   * Unlock the focus and return to the preview.
   */
  private void unlockFocus()
  {
    try
    {
      // Sends the AF cancel once, then restores the repeating request built in onConfigured
      // (continuous AF, flash off), not the builder's current contents. captureState goes back to
      // PREVIEW before the repeating request, so its results are ignored by handleResult.
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
      captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
      captureState = STATE_PREVIEW;
      captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
    }
    catch (final Exception e)
    {
      Logger.e("CameraManagerNew", "unlockFocus", e);
    }
  }

  /**
   * Sets up member variables related to camera.
   *
   * @param width  The width of available size for camera preview
   * @param height The height of available size for camera preview
   */
  private void configureCameraOutputs(final int width, final int height)
  {
    try
    {
      // Takes the 4:3 JPEG size with the largest area as the capture size and passes it on to
      // chooseOptimalSize.
      ResultsSize largest = Collections.max(filterFourThreeSizes(cameraCharacteristics.getOutputSizes(ImageFormat.JPEG)), new CompareSizesByArea(false));
      // One buffer only: processImage must close each image before the next can be acquired. A
      // null handler means the listener runs on the looper of the thread calling this method.
      imageReader = ImageReader.newInstance(largest.width, largest.height, ImageFormat.JPEG, 1);
      imageReader.setOnImageAvailableListener(onImageAvailableListener, null);

      // Find out if we need to swap dimension to get the preview size relative to sensor
      // coordinate.
      int sensorOrientation = cameraCharacteristics.getSensorOrientation();
      boolean swappedDimensions = false;
      final int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

      // Example: display at ROTATION_0 with sensor orientation 90 swaps, so a 1080x1920 view is
      // compared as 1920x1080 against sensor-oriented sizes.
      switch (displayRotation)
      {
        case Surface.ROTATION_0:
        case Surface.ROTATION_180:
          if (sensorOrientation == 90 || sensorOrientation == 270)
          {
            swappedDimensions = true;
          }
          break;
        case Surface.ROTATION_90:
        case Surface.ROTATION_270:
          if (sensorOrientation == 0 || sensorOrientation == 180)
          {
            swappedDimensions = true;
          }
          break;
        default:
          Log.e("CameraManagerNew", "Display rotation is invalid: " + displayRotation);
      }

      final Point displaySize = new Point();
      activity.getWindowManager().getDefaultDisplay().getSize(displaySize);

      int rotatedPreviewWidth = width;
      int rotatedPreviewHeight = height;
      int maxPreviewWidth = displaySize.x;
      int maxPreviewHeight = displaySize.y;

      if (swappedDimensions)
      {
        rotatedPreviewWidth = height;
        rotatedPreviewHeight = width;
        maxPreviewWidth = displaySize.y;
        maxPreviewHeight = displaySize.x;
      }

      // The clamp to 1920x1080 comes after the swap, so it applies in sensor orientation.
      if (maxPreviewWidth > 1920)
      {
        maxPreviewWidth = 1920;
      }

      if (maxPreviewHeight > 1080)
      {
        maxPreviewHeight = 1080;
      }

      // Attempting to use too large a preview size could exceed the camera
      // bus' bandwidth limitation, resulting in gorgeous previews but the storage of
      // garbage capture data.
      previewSize =
          chooseOptimalSize(filterFourThreeSizes(cameraCharacteristics.getPreviewSizes()),
              rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largest);

      // We fit the aspect ratio of TextureView to the size of preview we picked.
      textureView.setAspectRatio(previewSize.height, previewSize.width, 1.1111112F);
    }
    catch (final NullPointerException e)
    {
      // Any NullPointerException while reading characteristics or sizes ends in a non-cancelable
      // dialog whose button finishes the activity.
      new AlertDialog.Builder(activity)
          .setTitle(activity.getResources().getString(2131427549))
          .setMessage(activity.getResources().getString(2131427549))
          .setCancelable(false)
          .setNeutralButton(activity.getResources().getString(2131427549), (dialog1, which) -> finishActivity()).show();
    }
  }

  /**
   * Checks if a given camera type is in place on the device.
   * {@link CameraCharacteristics#LENS_FACING_BACK}<br>
   * {@link CameraCharacteristics#LENS_FACING_FRONT}<br>
   *
   * @param type the type of camera to be checked.
   * @return true if supported
   */
  private boolean hasCamera(final int type)
  {
    // Stays false when no camera matches or reading the list fails.
    boolean hasCamera = false;

    try
    {
      // For each camera currently available to the device
      for (final String id : cameraManager.getCameraIdList())
      {
        // Get the properties
        final CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

        // Get the info of each camera facing
        final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

        // Return true if the device has a camera of the given type
        if (facing != null && facing == type)
        {
          hasCamera = true;
          break;
        }
      }
    }
    catch (final Exception e)
    {
      Logger.e("CameraManagerNew", "hasCamera", e);
    }
    return hasCamera;
  }

  /**
   * Creates a new {@link CameraCaptureSession} for camera preview.
   */
  private void createCameraPreviewSession()
  {
    try
    {
      final SurfaceTexture texture = textureView.getSurfaceTexture();
      assert texture != null;

      // We configure the size of default buffer to be the size of camera preview we want.
      texture.setDefaultBufferSize(previewSize.width, previewSize.height);

      // This is the output Surface we need to start preview.
      final Surface surface = new Surface(texture);

      // We set up a CaptureRequest.Builder with the output Surface.
      previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      // Both this surface and the ImageReader surface are given to the session; every later
      // request may only target one of these two.
      previewRequestBuilder.addTarget(surface);

      // Here, we create a CameraCaptureSession for camera preview.
      cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()),
          new CameraCaptureSession.StateCallback()
          {
            // With a null handler these callbacks run on the looper of the thread that created the
            // session, the background thread when called from onOpened.
            @Override
            public void onConfigured(final CameraCaptureSession cameraCaptureSession)
            {
              // The camera is already closed
              if (null == cameraDevice)
              {
                return;
              }

              // When the session is ready, we start displaying the preview.
              captureSession = cameraCaptureSession;
              try
              {
                // Auto focus should be continuous for camera preview.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                previewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

                // Finally, we start displaying the camera preview.
                previewRequest = previewRequestBuilder.build();
                captureSession.setRepeatingRequest(previewRequest,
                    captureCallback, backgroundHandler);
              }
              catch (final CameraAccessException e)
              {
                Logger.e("CameraManagerNew", "onConfigured", e);
              }
            }

            @Override
            public void onConfigureFailed(final CameraCaptureSession cameraCaptureSession)
            {
            }
          }, null
      );
    }
    catch (final CameraAccessException e)
    {
      Logger.e("CameraManagerNew", "createCameraPreviewSession", e);
    }
  }

  /**
   * Configures the necessary {@link android.graphics.Matrix} transformation to `textureView`.
   * This method should be called after the camera preview size is determined in
   * configureCameraOutputs and also the size of `textureView` is fixed.
   *
   * @param viewWidth  The width of `textureView`
   * @param viewHeight The height of `textureView`
   */
  private void configureTransform(final int viewWidth, final int viewHeight)
  {
    final RectF viewRect = new RectF(0.0F, 0.0F, viewWidth, viewHeight);
    final PointF centerPoint = new PointF(viewRect.centerX(), viewRect.centerY());
    ResultsSize rotatedDimensions = previewSize;

    // For a naturally portrait device the preview size is used with its sides swapped.
    if (getDisplayRotationType() == Configuration.ORIENTATION_PORTRAIT)
    {
      rotatedDimensions = new ResultsSize(previewSize.height, previewSize.width);
    }

    // Create a Matrix for transformations, which will be applied to TextureView
    final Matrix transformMatrix = new Matrix();
    final RectF bufferRect = new RectF(0.0F, 0.0F, rotatedDimensions.width, rotatedDimensions.height);
    final PointF bufferCenter = new PointF(bufferRect.centerX(), bufferRect.centerY());

    RectF scaledBufferRect = new RectF(bufferRect);
    // Centers the buffer rectangle on the view before mapping between them.
    scaledBufferRect.offset(centerPoint.x - bufferCenter.x, centerPoint.y - bufferCenter.y);

    // Set the Matrix to fill the scaledBufferRect to viewRect
    transformMatrix.setRectToRect(viewRect, scaledBufferRect, Matrix.ScaleToFit.FILL);
    final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

    if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation)
    {
      // ROTATION_90 (1) gives -90 degrees, ROTATION_270 (3) gives 90.
      transformMatrix.postRotate((rotation - 2) * 90, centerPoint.x, centerPoint.y);
    }
    else if (Surface.ROTATION_180 == rotation)
    {
      transformMatrix.postRotate(180, centerPoint.x, centerPoint.y);
    }

    // Scale and fill the preview area in the view, so that there are no black bars
    final ResultsSize rotatedPreview = new ResultsSize(previewSize.height, previewSize.width);
    // The larger ratio makes the preview cover the whole view, cropping the overflow. Example:
    // view 1080x1920 with preview 1440x1080 gives max(1080/1080, 1920/1440) = 1.333.
    final float scale = Math.max((float) viewWidth / rotatedPreview.width, (float) viewHeight / rotatedPreview.height);
    transformMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);

    textureView.setTransform(transformMatrix);
  }

  /**
   * Set the flash mode for the capture.
   * Can be turned on, off or set to auto.
   *
   * @param builder {@link CaptureRequest.Builder}
   */
  final void applyFlashMode(final CaptureRequest.Builder builder)
  {
    // Flash is controlled through the AE mode, with the Camera.Parameters strings as values; any
    // other flashMode leaves the builder's AE mode unchanged.
    switch (flashMode)
    {
      case Camera.Parameters.FLASH_MODE_AUTO:
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
        break;
      case Camera.Parameters.FLASH_MODE_ON:
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
        break;
      case Camera.Parameters.FLASH_MODE_OFF:
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        break;
      default:
        break;
    }
  }

  @Override
  public final boolean hasFrontCamera()
  {
    return hasCamera(CameraCharacteristics.LENS_FACING_FRONT);
  }

  @Override
  public final boolean hasBackCamera()
  {
    return hasCamera(CameraCharacteristics.LENS_FACING_BACK);
  }

  @Override
  public final boolean isBackFacing()
  {
    // A missing LENS_FACING value counts as not back-facing.
    final Integer facing = cameraCharacteristics.getLensFacing();
    return (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK);
  }

  /**
   * Check if the app has permission to access the camera.
   *
   * @return true if access is granted
   */
  private boolean hasCameraPermission()
  {
    // Besides answering, this finishes the activity when the permission is missing.
    final int camera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

    if (camera != PackageManager.PERMISSION_GRANTED)
    {
      if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
      {
        activity.finish();
      }
      return false;
    }
    return true;
  }

  /**
   * Capture a still picture.
   */
  private void captureStillPicture()
  {
    try
    {
      // Returns quietly when the camera was closed while the focus and exposure sequence ran.
      if (null == activity || null == cameraDevice)
      {
        return;
      }

      // This is the CaptureRequest.Builder that we use to take a picture.
      final CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
      // Only the ImageReader is targeted, so this frame goes to processImage and not to the
      // preview.
      captureBuilder.addTarget(imageReader.getSurface());

      // Use the same AE and AF modes as the preview.
      captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
      applyFlashMode(captureBuilder);

      // Orientation
      final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
      final int jpegOrientation;
      if (rotation == -1)
      {
        jpegOrientation = 0;
      }
      else
      {
        final int sensorOrientation = cameraCharacteristics.getSensorOrientation();
        int deviceOrientation = (360 - rotation * 90) % 360;
        // front cameras are mirrored, so the device orientation counts the other way round
        if (cameraCharacteristics.getLensFacing() == CameraCharacteristics.LENS_FACING_FRONT)
        {
          deviceOrientation = -deviceOrientation;
        }
        // Adding 360 keeps the sum non-negative after the front-camera negation; e.g. sensor 0
        // with device -90 gives 270.
        jpegOrientation = (sensorOrientation + deviceOrientation + 360) % 360;
      }
      captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);

      // This local callback shadows the field, so results of the still capture bypass
      // handleResult; its completion restores the preview through unlockFocus.
      final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback()
      {
        @Override
        public void onCaptureCompleted(@NonNull final CameraCaptureSession session, @NonNull final CaptureRequest request, @NonNull final TotalCaptureResult result)
        {
          unlockFocus();
        }
      };

      // Stop the preview while the still picture is taken
      captureSession.stopRepeating();
      // With a null handler the callback runs on the looper of the calling thread, which is the
      // background thread when reached from handleResult.
      captureSession.capture(captureBuilder.build(), captureCallback, null);
    }
    catch (final CameraAccessException e)
    {
      Logger.e("CameraManagerNew", "captureStillPicture", e);
    }
  }

  /**
   * Open specific camera and assign camera device
   */
  private void openCamera(final int width, final int height)
  {
    // Must run before the camera opens, because onOpened creates the session right away and needs
    // previewSize and imageReader set here.
    configureCameraOutputs(width, height);
    configureTransform(width, height);

    try
    {
      // The permit taken here is given back by whichever StateCallback method fires (onOpened,
      // onDisconnected or onError). releaseCamera also takes it, so closing waits for a pending
      // open to finish. Waiting longer than 2500 ms throws instead of blocking.
      if (!cameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS))
      {
        throw new RuntimeException("Time out waiting to lock camera opening.");
      }

      // hasCameraPermission also finishes the activity when permission is missing.
      if (hasCameraPermission())
      {
        // Device callbacks go to backgroundHandler, so resumePreview must have started the
        // background thread first.
        cameraManager.openCamera(cameraId, stateCallback, backgroundHandler);
      }
    }
    catch (final CameraAccessException e)
    {
      cameraOpenCloseLock.release();
      Logger.e("CameraManagerNew", "openCamera", e);
    }
    catch (final InterruptedException e)
    {
      throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
    }
  }

  /**
   * Run the precapture sequence for capturing a still image.
   */
  private void runPrecaptureSequence()
  {
    try
    {
      // This is how to tell the camera to trigger.
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
      // Tell captureCallback to wait for the precapture sequence to be set.
      captureState = STATE_FLASH_MEASURING;
      // captureState is switched before submitting, so the first result of this request is already
      // judged as FLASH_MEASURING.
      captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
    }
    catch (final CameraAccessException e)
    {
      Logger.e("CameraManagerNew", "runPrecaptureSequence", e);
    }
  }

  /*
   * Try to re-open camera when surface texture is available
   */
  private void openWhenTextureReady()
  {
    // If the texture already exists, onSurfaceTextureAvailable will not fire again, so the camera
    // is opened here; otherwise the listener opens it later. releaseCamera clears the listener,
    // which is why it is set again.
    if (textureView.isAvailable())
    {
      if (textureView.getSurfaceTextureListener() == null)
      {
        textureView.setSurfaceTextureListener(surfaceTextureListener);
      }
      openCamera(textureView.getWidth(), textureView.getHeight());
    }
    else
    {
      textureView.setSurfaceTextureListener(surfaceTextureListener);
    }
  }

  /**
   * Get the natural orientation of the current Android device.
   *
   * @return {@link Configuration#ORIENTATION_LANDSCAPE} if the natural orientation is landscape,
   * else {@link Configuration#ORIENTATION_PORTRAIT}.
   */
  private int getDisplayRotationType()
  {
    final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    final Configuration config = activity.getResources().getConfiguration();
    final int rotation = windowManager.getDefaultDisplay().getRotation();
    // True when the natural orientation is landscape: rotation 0 or 180 while the configuration
    // says landscape, or 90 or 270 while it says portrait.
    final boolean defaultPortrait =
        ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE)

            // or rotation is 90 or 270 and the screen is in portrait
            ||
            ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT);

    return defaultPortrait ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
  }

  /**
   * Returns the id of the back-facing camera, or of the first camera if there is none.
   *
   * @return String representing camera Id
   */
  private String getDefaultCameraId()
  {
    boolean backCamera = false;
    String defaultId = null;

    try
    {
      String[] cameraIds = cameraManager.getCameraIdList();
      if (cameraIds.length > 0)
      {
        // For each camera currently available to the device
        for (final String id : cameraManager.getCameraIdList())
        {
          // Get the properties
          final CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

          // Get the camera id of the back-facing camera
          final Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);

          // Return the id of the back-facing camera
          if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK)
          {
            defaultId = id;
            backCamera = true;
            break;
          }
        }

        // Return the id of the first devices camera
        if (!backCamera)
        {
          // Without a back camera, the first listed id is used.
          defaultId = cameraIds[0];
        }
      }
    }
    catch (final CameraAccessException e)
    {
      Logger.e("CameraManagerNew", "getDefaultCameraId", e);
    }
    // null when no camera exists or the id list cannot be read; the constructor finishes the
    // activity in that case.
    return defaultId;
  }

  @Override
  public final void takePicture()
  {
    // Lock the focus as the first step of a still image capture
    try
    {
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
          CaptureRequest.CONTROL_AF_TRIGGER_START);
      captureState = STATE_AF_LOCKING;
      // As in the precapture step, the state is set before submitting. Any failure, including a
      // session that does not exist yet, is only logged.
      captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
    }
    catch (final Exception e)
    {
      Logger.e("CameraManagerNew", "lockFocus", e);
    }
  }

  @Override
  public final void resumePreview()
  {
    if (hasCameraPermission())
    {
      // A new thread is started on every resume; onPause quits and joins it.
      backgroundThread = new HandlerThread("CameraBackground");
      backgroundThread.start();
      backgroundHandler = new Handler(backgroundThread.getLooper());
      openWhenTextureReady();
    }
  }

  @Override
  public final void onPause()
  {
    // Release runs first, while backgroundHandler is still alive.
    releaseCamera();
    if (backgroundThread != null)
    {
      // quitSafely lets messages already due run, then join waits for the thread to end; the
      // fields are cleared only if join was not interrupted.
      backgroundThread.quitSafely();
      try
      {
        backgroundThread.join();
        backgroundThread = null;
        backgroundHandler = null;
      }
      catch (final InterruptedException e)
      {
        Logger.e("CameraManagerNew", "stopBackgroundThread", e);

      }
    }
  }

  @Override
  public final void switchCamera()
  {
    // Cycles through the id list: with 3 cameras and index 2 the next is 0. With a single camera
    // next equals current and nothing happens.
    int nextCamera = (currentCameraId + 1) % getCameraCount();
    if (nextCamera != currentCameraId)
    {
      try
      {
        cameraId = cameraManager.getCameraIdList()[nextCamera];
        currentCameraId = nextCamera;
        // The old camera is released before the new characteristics are loaded and the new device
        // is opened.
        releaseCamera();
        cameraCharacteristics = new ResultsCameraCharacteristicsImplLollipop(cameraManager.getCameraCharacteristics(cameraId));
        activeArrayRect = AutoFocusHelperLollipop.getCenterRegion(cameraCharacteristics);
        openWhenTextureReady();
      }
      catch (final CameraAccessException e)
      {
        Logger.e("CameraManagerNew", "switchCamera", e);
      }
    }
  }

  @Override
  protected final int getCameraCount()
  {
    int cameraCount = 0;
    try
    {
      // Stays 0 when the id list cannot be read.
      cameraCount = cameraManager.getCameraIdList().length;
    }
    catch (final CameraAccessException e)
    {
      Logger.e("CameraManagerNew", "getNumberOfCameras", e);
    }
    return cameraCount;
  }

  @Override
  public final void selectFlashMode(final int newAction)
  {
    // The base class stores the new flash setting first, then it is pushed to the running preview.
    super.selectFlashMode(newAction);
    sendRepeatingCaptureRequest();
  }

  /**
   * The task posted after a focus touch: continuous auto focus again.
   */
  public static void runPostedTask(CameraLollipop camera)
  {
    camera.sendRepeatingCaptureRequest();
  }

  /**
   * Send repeating capture request to camera
   */
  final void sendRepeatingCaptureRequest()
  {
    try
    {
      // Nothing to update before onConfigured or after releaseCamera.
      if (null == captureSession)
      {
        return;
      }

      cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
      // Resets the shared builder to continuous AF with an idle trigger, ending the AUTO mode set
      // by focusAt; the regions set there stay on the builder.
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

      //reapply flash mode
      applyFlashMode(previewRequestBuilder);

      captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
    }
    catch (final Exception e)
    {
      Logger.e("CameraManagerNew", "sendRepeatingCaptureRequest", e);
    }
  }

  public final void finishActivity()
  {
    activity.finish();
  }

  @Override
  protected final void releaseCamera()
  {
    try
    {
      // Detached first so a surface event during closing cannot reopen the camera.
      textureView.setSurfaceTextureListener(null);
      // Waits for any open in progress; the finally block returns the permit.
      cameraOpenCloseLock.acquire();
      if (null != captureSession)
      {
        captureSession.close();
        captureSession = null;
      }
      if (null != cameraDevice)
      {
        cameraDevice.close();
        cameraDevice = null;
      }
      if (null != imageReader)
      {
        // The listener is removed before closing so no late image reaches processImage.
        imageReader.setOnImageAvailableListener(null, null);
        imageReader.close();
        imageReader = null;
      }
    }
    catch (final InterruptedException e)
    {
      throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
    }
    finally
    {
      cameraOpenCloseLock.release();
    }
  }

  @Override
  public final void focusAt(final float x, final float y)
  {
    // X and Y normalized to 0 .. 1
    float[] points = {(x - textureView.getX()) / textureView.getWidth(), (y - textureView.getY()) / textureView.getHeight()};

    final Matrix rotationMatrix = new Matrix();
    // rotate around the center of the normalized view
    rotationMatrix.setRotate(activity.getWindowManager().getDefaultDisplay().getRotation() * 90, 0.5f, 0.5f);
    rotationMatrix.mapPoints(points);

    // front camera preview is mirrored
    if (cameraCharacteristics.getLensFacing() == CameraCharacteristics.LENS_FACING_FRONT)
    {
      points[0] = 1.0f - points[0];
    }

    int sensorOrientation = cameraCharacteristics.getSensorOrientation();
    aeRegions = AutoFocusHelperLollipop.createFocusArea(points[0], points[1], activeArrayRect, sensorOrientation);
    afRegions = AutoFocusHelperLollipop.createMeteringArea(points[0], points[1], activeArrayRect, sensorOrientation);

    //send auto focus trigger request
    try
    {
      // A one-shot request with trigger START begins the focus scan in AUTO AF mode on the chosen
      // regions.
      previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO); //force auto focus mode
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);

      applyFlashMode(previewRequestBuilder);

      captureSession.capture(previewRequestBuilder.build(), captureCallback, backgroundHandler);
    }
    catch (final Exception e)
    {
      Logger.e("CameraManagerNew", "sendAutoFocusTriggerRequest", e);
    }

    //send auto focus hold request
    try
    {
      // The repeating request keeps AUTO mode and the regions with an idle trigger, so focus stays
      // where the scan ended. About 3 s later the posted task restores continuous AF; each call
      // posts its own task.
      previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO); //force auto focus mode
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, afRegions);
      previewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, aeRegions);

      captureSession.setRepeatingRequest(previewRequestBuilder.build(), captureCallback, backgroundHandler);
    }
    catch (final Exception e)
    {
      Logger.e("CameraManagerNew", "sendAutoFocusHoldRequest", e);
    }

    //after a delay, send CONTROL_AF_MODE_CONTINUOUS_PICTURE request again
    backgroundHandler.postAtTime(this::sendRepeatingCaptureRequest,
        "FOCUS_RESUME_CALLBACK_TOKEN", SystemClock.uptimeMillis() + 3000L);
  }

  /**
   * @param imageReader {@link ImageReader} to trigger pick up
   */
  final void processImage(final ImageReader imageReader)
  {
    // Bytes are copied out before the image is closed, because the plane buffer is only valid
    // while the image is open.
    final Image mImage = imageReader.acquireLatestImage();
    final Image.Plane[] planes = mImage.getPlanes();

    if (planes.length > 0)
    {
      // A JPEG image carries its data in a single plane.
      final ByteBuffer buffer = planes[0].getBuffer();
      final byte[] data = new byte[buffer.remaining()];
      buffer.get(data);
      mImage.close();
      listener.onFrameReceived(data);
    }
  }

  @Override
  public final boolean hasFlash()
  {
    return cameraCharacteristics.hasFlash();
  }

  @Override
  public final boolean hasAutoFocus()
  {
    return cameraCharacteristics.isAutoFocusSupported();
  }

}
