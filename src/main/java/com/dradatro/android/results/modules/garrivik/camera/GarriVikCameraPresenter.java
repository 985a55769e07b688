/*
 * Drives the camera screen as a small state machine: UI callbacks and camera events move the int
 * state between ready, switching, capturing, countdown, reviewing and paused, and each handler
 * checks that state before acting. The View is told what to show and do, while the Interactor
 * loads bitmaps, saves the picture with weight and body fat, and records shutter tracking. A
 * captured or picked picture goes through loadBitmap into the review layout; from there a retake
 * restarts the preview, while saving stores user data, requests storage permission, and
 * onPictureConfirmed persists and finishes. onDestroy clears the view, so it must come last.
 */
package com.dradatro.android.results.modules.garrivik.camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.modules.garrivik.camera.model.ProgressPictureRawInfo;

import javax.inject.Inject;

public class GarriVikCameraPresenter implements GarriVikCameraContract.Presenter {

    GarriVikCameraContract.View view;
    private final GarriVikCameraContract.Interactor interactor;
    // 1 ready, 2 switching camera, 3 capturing, 4 countdown, 5 reviewing a picture, 6 paused
    int state = 1;
    /**
     * Set when camera info arrives: true only when both front and back cameras exist;
     * applyDefaultUiState uses it to show or hide the switch button.
     */
    private boolean switchCameraAvailable;
    /**
     * Last camera chosen through onSwitchCameraClicked; it starts false, is sent with shutter
     * tracking, and its negation is passed to ProgressPictureRawInfo for gallery picks.
     */
    private boolean isFrontCamera;
    /**
     * True once the interactor reports a non-empty gallery thumbnail path; it decides whether the
     * gallery button shows its plain icon or the thumbnail.
     */
    private boolean hasGalleryThumb;
    /**
     * Position of the last ACTION_DOWN recorded while ready, later used to place the focus ring.
     */
    private float touchX;
    private float touchY;

    @Inject
    public GarriVikCameraPresenter(GarriVikCameraContract.View view, GarriVikCameraContract.Interactor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onResume() {
        // Resumes the camera only from ready or paused; a picture being captured or reviewed keeps
        // its state, so returning to the screen does not disturb it.
        if (state == 1
                ||
                state == 6) {
            state = 1;
            view.resumeCamera();
            applyDefaultUiState(hasGalleryThumb);
        }
    }

    @Override
    public void onPause() {
        // A running countdown is cancelled first so the state falls into the pause branch below;
        // for example 4 becomes 1 and then 6.
        if (state == 4) {
            state = 1;
            view.cancelCountDown();
            view.invalidateUiAfterCountDown();
        }

        // Capture and review are left running and keep their state, which is why onResume then
        // skips the camera restart for them.
        if (state != 5
                &&
                state != 3) {
            state = 6;
            view.pauseCameraManager();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from review returns to the live preview instead of closing; during capture it is
        // ignored; otherwise any countdown is cancelled before the screen finishes.
        if (state == 5) {
            restartPreview();
        } else if (state != 3) {
            if (state == 4) {
                state = 1;
                view.cancelCountDown();
                view.invalidateUiAfterCountDown();
            }
            view.finishView();
        }
    }

    /**
     * Loads the picture and switches the UI to review it.
     */
    @Override
    public void processPicture(final ProgressPictureRawInfo pictureRawInfo) {
        // State becomes 5 only inside this callback, after the bitmap is loaded; until then the
        // old state remains while the camera is paused at once below.
        GarriVikCameraInteractor.onBitmapLoadedListener listener = bitmap -> {
            //Set UI visibility/state
            view.setGalleryButtonVisibility(View.GONE);
            view.setGalleryButtonThumbVisibility(View.GONE);
            view.setTopBarVisibility(View.GONE);
            view.setShutterButtonVisibility(View.GONE);
            view.setSwitchCameraButtonVisibility(View.GONE);
            view.setPanZoomViewVisibility(View.VISIBLE);
            view.setDoneButtonVisibility(View.VISIBLE);
            view.setRetakePictureButtonVisibility(View.VISIBLE);
            view.setZoom(1.1111112f);
            view.setPictureInfo(pictureRawInfo);
            view.showBitmap(bitmap);

            view.setCamPreviewViewVisibility(View.GONE);
            state = 5;
        };
        interactor.loadBitmap(listener, pictureRawInfo);

        view.pauseCameraManager();
    }

    /**
     * Restores the live-camera layout: exactly one of the gallery icon and thumbnail is visible,
     * chosen by hasThumb, and the switch button appears only if both cameras were found; review
     * controls and countdown cancel are hidden.
     */
    private void applyDefaultUiState(boolean hasThumb) {
        view.setGalleryButtonVisibility(hasThumb ? View.INVISIBLE : View.VISIBLE);
        view.setGalleryButtonThumbVisibility(hasThumb ? View.VISIBLE : View.INVISIBLE);
        view.setTopBarVisibility(View.VISIBLE);
        view.setShutterButtonVisibility(View.VISIBLE);
        view.setSwitchCameraButtonVisibility(switchCameraAvailable ? View.VISIBLE : View.GONE);
        view.setPanZoomViewVisibility(View.GONE);
        view.setDoneButtonVisibility(View.GONE);
        view.setSurfaceViewVisibility(View.VISIBLE);
        view.setRetakePictureButtonVisibility(View.GONE);
        view.setShutterButtonEnabled(true);
        view.setCancelCountdownVisibility(View.GONE);
        view.hideWeightBodyFat();
    }

    @Override
    public void onShutterClicked(int shutterDelay) {
        // The shutter is disabled at once so a second tap cannot start another capture or
        // countdown; onCameraStarted or applyDefaultUiState enables it again.
        view.setShutterButtonEnabled(false);

        // A positive delay starts a countdown, state 4, that ends in onCountDownFinished; zero or
        // a negative delay captures at once, state 3. For example, a delay of 3 shows the
        // countdown UI and starts it with 3.
        if (shutterDelay > 0) {
            state = 4;
            view.showCountDownUi();
            view.startCountDown(shutterDelay);
        } else {
            state = 3;
            view.setShutterButtonEnabled(false);
            view.setTopBarVisibility(View.GONE);
            view.captureImage();
        }

        // Tracking runs on both paths with the current camera flag and the raw delay.
        interactor.trackShutterClick(isFrontCamera, shutterDelay);
    }

    @Override
    public void onCountDownCancelled() {
        // Same three steps as the countdown cancellation in onPause, onBackPressed and
        // onSwitchCameraClicked.
        state = 1;
        view.cancelCountDown();
        view.invalidateUiAfterCountDown();
    }

    @Override
    public void onCameraInfoLoaded(boolean frontCamera, boolean backCamera) {
        // Switching needs both cameras; for example, a device with only a back camera gets false,
        // so the button is hidden now and on every later applyDefaultUiState.
        switchCameraAvailable = frontCamera && backCamera;
        if (!switchCameraAvailable) {
            view.setSwitchCameraButtonVisibility(View.GONE);
        }

        String thumbPath = interactor.getGalleryThumbPath();
        // A null or empty path leaves hasGalleryThumb unchanged, so the plain gallery button
        // stays.
        if (!TextUtils.isEmpty(thumbPath)) {
            hasGalleryThumb = true;
            view.showThumbOnGalleryButton(thumbPath);
        }
    }

    @Override
    public void onCountDownFinished() {
        // Moves straight from countdown to capture, state 3, as the zero-delay branch of
        // onShutterClicked does.
        view.setCountDownViewVisibility(View.GONE);
        state = 3;
        view.captureImage();
    }

    @Override
    public void onCropClicked() {
        view.cropImage();
    }

    @Override
    public void onCropRequested() {
        view.cropImage();
    }

    @Override
    public void onSaveClicked() {
        // send extra data like weight, bodyfat
        view.saveUserData();
        // Done is disabled to block repeat saves; restartPreview enables it again if the user goes
        // back to the preview.
        view.setDoneButtonEnabled(false);
        view.requestStoragePermission();
    }

    @Override
    public void onPictureConfirmed(Bitmap bitmap) {
        // Weight and body fat are read from the view as floats at confirm time, so edits made
        // during review are included.
        float weight = view.getWeightFromView();
        float bodyFat = view.getBodyFatFromView();
        interactor.saveProgressPicture(bitmap, weight, bodyFat);
        view.finishView();
    }

    @Override
    public void onRetake() {
        restartPreview();
    }

    @Override
    public void onCloseClicked() {
        view.finishView();
    }

    @Override
    public void onGalleryClicked() {
        // The gallery picker is blocked while capturing or reviewing, the same states that onPause
        // leaves untouched.
        if (state != 5 && state != 3) {
            view.openGalleryPicker();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, and only in state 1, so the stored point is the last touch
        // on the live preview.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (state == 1) {
                    touchX = event.getX();
                    touchY = event.getY();
                }
                break;
            }
        }
    }

    @Override
    public void onFocusRequested() {
        // The ring is drawn at the coordinates recorded by onTouchEvent; outside state 1 no ring
        // appears.
        if (state == 1) {
            view.showFocusRing(touchX, touchY);
        }
    }

    @Override
    public void onCameraStarted(boolean flashAvailable) {
        // Any camera start, including after a switch, returns to ready and enables the shutter
        // that onSwitchCameraClicked disabled.
        state = 1;
        view.setShutterButtonEnabled(true);
        view.invalidateFocusListeners();
        view.setFlashEnabled(flashAvailable);
    }

    @Override
    public void onSwitchCameraClicked(boolean isFrontCamera) {
        // Switching is refused while already switching, reviewing or capturing; from a countdown,
        // the countdown is cancelled first.
        if (state == 2
                ||
                state == 5
                ||
                state == 3) {
            return;
        }

        if (state == 4) {
            state = 1;
            view.cancelCountDown();
            view.invalidateUiAfterCountDown();
        }

        // State 2 holds until onCameraStarted sets it back to 1, blocking further switches and
        // focus requests in the meantime.
        state = 2;
        view.setShutterButtonEnabled(false);
        // drawable resource ids
        view.switchCamera(isFrontCamera ?
                2130837830
                :
                2130837831);
        // Stored only after the switch call; it is used for shutter tracking and for the flag
        // passed in onImagePicked.
        this.isFrontCamera = isFrontCamera;
    }

    @Override
    public void onDestroy() {
        // Once view is cleared, every handler that touches view would fail, so this must be the
        // last call on the presenter.
        view.finalize();
        view = null;
    }

    @Override
    public void onImagePicked(Uri uri, int weight, int bodyFat) {
        // If the picture info cannot be built, the error is logged and nothing is loaded.
        ProgressPictureRawInfo pictureRawInfo = null;
        try {
            // The last argument is the inverse of the current camera choice; with the default back
            // camera it is true.
            pictureRawInfo = new ProgressPictureRawInfo(ResultsApplication.getInstance(), uri, weight, bodyFat, !isFrontCamera);
        } catch (ProgressPictureRawInfo.BitmapNullException e) {
            Logger.e("GarriVikCameraPrese", "onImagePickedFromGallery", e);
            return;
        }
        // The info is set on the view twice, here right away and again inside the callback, so the
        // view has it before the bitmap finishes loading.
        view.setPictureInfo(pictureRawInfo);
        // A final copy is needed because the lambda can capture only effectively final locals, and
        // pictureRawInfo is assigned twice.
        final ProgressPictureRawInfo pictureRawInfoFinal = pictureRawInfo;

        GarriVikCameraInteractor.onBitmapLoadedListener listener = bitmap -> {
            //Set UI visibility/state
            view.setGalleryButtonVisibility(View.GONE);
            view.setGalleryButtonThumbVisibility(View.GONE);
            view.setTopBarVisibility(View.GONE);
            view.setShutterButtonVisibility(View.GONE);
            view.setSwitchCameraButtonVisibility(View.GONE);
            view.setPanZoomViewVisibility(View.VISIBLE);
            view.setDoneButtonVisibility(View.VISIBLE);
            view.setRetakePictureButtonVisibility(View.VISIBLE);
            view.setZoom(1.1111112f);
            view.setPictureInfo(pictureRawInfoFinal);
            view.showBitmap(bitmap);

            view.setCamPreviewViewVisibility(View.GONE);
            state = 5;
            // Here the camera is paused only once the bitmap arrives, while processPicture pauses
            // it immediately.
            view.pauseCameraManager();
        };
        interactor.loadBitmap(listener, pictureRawInfo);
    }

    /**
     * Shared by retake and back-from-review: returns to ready, enables Done again after
     * onSaveClicked, restores the camera layout, resets pan and zoom, then resumes the camera.
     */
    private void restartPreview() {
        state = 1;
        view.setDoneButtonEnabled(true);
        applyDefaultUiState(hasGalleryThumb);
        view.resetPanZoomView();
        view.resumeCamera();
    }
}
