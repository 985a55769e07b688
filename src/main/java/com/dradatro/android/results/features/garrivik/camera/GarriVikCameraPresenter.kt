/*
 * Runs a camera screen for progress pictures. It keeps an integer state and a few flags, uses them
 * to decide which controls the view shows, and hands loading, saving and tracking to the
 * interactor. A picture comes either from the camera or from the gallery, and both paths go
 * through loadBitmap, which switches to the pan-zoom layout and enters state 5. From there, back
 * or retake returns to the live camera, and done asks the view for storage permission before
 * cropping. Work that touches the view runs on a main-dispatcher scope that destroy cancels, while
 * saving and tracking run on GlobalScope with the injected dispatcher.
 */
package com.dradatro.android.results.features.garrivik.camera

import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.garrivik.camera.model.ProgressPictureRawInfo
import com.dradatro.android.results.lite.R
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GarriVikCameraPresenter(
    private val interactor: GarriVikCameraContract.Interactor,
    private val defaultDispatcher: CoroutineDispatcher
) : GarriVikCameraContract.Presenter() {

    companion object {
        private const val TAG = "GarriVikCameraPrese"
    }

    /**
     * This flag is set in initUi and is true only when the device has both a front and a back
     * camera; setCameraUiReady reads it to show or hide the switch button.
     */
    private var canSwitchCamera = false
    // 1 ready, 2 switching camera, 3 capturing, 4 counting down, 5 showing the picture, 6 paused
    private var cameraState = 1
    /**
     * These coordinates come from the last ACTION_DOWN recorded in state 1, and onCameraClicked
     * draws the focus ring there.
     */
    private var focusX = 0f
    private var focusY = 0f
    /**
     * initUi sets this once a camera-roll thumbnail is found, and nothing here clears it, so every
     * later ready layout shows the thumbnail instead of the plain gallery button.
     */
    private var galleryThumbAvailable = false
    /**
     * onSwitchCameraClicked stores this value, and its inverse goes into the
     * ProgressPictureRawInfo built for gallery picks.
     */
    private var isBackCameraSelected = false
    /**
     * The scope has its own Job, so destroy can cancel pending initUi, gallery and camera loads
     * together.
     */
    private val scope = CoroutineScope(Job() + RtDispatchers.main)

    /**
     * This returns to state 1 and restores the controls hidden for the countdown; back, pause, the
     * cancel button and camera switching all use it.
     */
    private fun cancelCountDown() {
        cameraState = 1
        view?.cancelCountDown()
        view?.invalidateUiAfterCountDown()
    }

    private fun closeCamera() {
        view?.finishView()
    }

    /**
     * A null info or a null bitmap leaves the layout and state unchanged. On success the preview
     * is replaced and state becomes 5, which blocks gallery picks and switching and makes back
     * return to the camera.
     */
    private suspend fun loadBitmap(info: ProgressPictureRawInfo?, createdAt: Long) {
        Objects.toString(info)
        if (info == null) return
        val bitmap = interactor.loadBitmap(info)
        if (bitmap != null) {
            transitionToPanZoomView()
            view?.setZoom(1.1111112f)
            view?.setPictureInfo(info)
            view?.showBitmap(bitmap, createdAt)
            view?.setCamPreviewViewVisibility(View.GONE)
            cameraState = 5
        }
    }

    /**
     * When hasGalleryThumb is true, the thumbnail is shown and the plain button hidden; when
     * false, the reverse. Everything the pan-zoom layout or the countdown showed is hidden again.
     */
    private fun setCameraUiReady(hasGalleryThumb: Boolean) {
        view?.setGalleryButtonVisibility(if (hasGalleryThumb) View.INVISIBLE else View.VISIBLE)
        view?.setGalleryButtonThumbVisibility(if (hasGalleryThumb) View.VISIBLE else View.INVISIBLE)
        view?.setTopBarVisibility(View.VISIBLE)
        view?.setShutterButtonVisibility(View.VISIBLE)
        view?.setSwitchCameraButtonVisibility(if (canSwitchCamera) View.VISIBLE else View.GONE)
        view?.setPanZoomViewVisibility(View.GONE)
        view?.setDoneButtonVisibility(View.GONE)
        view?.setSurfaceViewVisibility(View.VISIBLE)
        view?.setRetakePictureButtonVisibility(View.GONE)
        view?.setShutterButtonEnabled(true)
        view?.setCancelCountdownVisibility(View.GONE)
        view?.hideWeightBodyFat()
    }

    /**
     * This is launched on GlobalScope, so tracking is not cancelled with the presenter's scope.
     */
    private fun trackProgressPicSaved() {
        GlobalScope.launch(defaultDispatcher) {
            interactor.trackProgressPicSaved()
        }
    }

    /**
     * This undoes transitionToPanZoomView and re-enables done, which onImageRearrangeDoneClicked
     * disabled.
     */
    private fun transitionToCamera() {
        cameraState = 1
        view?.setDoneButtonEnabled(true)
        setCameraUiReady(hasGalleryThumb = galleryThumbAvailable)
        view?.resetPanZoomView()
        view?.resumeCamera()
    }

    private fun transitionToPanZoomView() {
        view?.setGalleryButtonVisibility(View.GONE)
        view?.setGalleryButtonThumbVisibility(View.GONE)
        view?.setTopBarVisibility(View.GONE)
        view?.setShutterButtonVisibility(View.GONE)
        view?.setSwitchCameraButtonVisibility(View.GONE)
        view?.setPanZoomViewVisibility(View.VISIBLE)
        view?.setDoneButtonVisibility(View.VISIBLE)
        view?.setRetakePictureButtonVisibility(View.VISIBLE)
    }

    /**
     * Cancelling the scope stops pending loads from reaching the view; jobs started on GlobalScope
     * by imageReady and trackProgressPicSaved keep running.
     */
    override fun destroy() {
        view?.finalize()
        scope.cancel()
    }

    /**
     * This runs outside scope, so it continues after destroy. Weight and body fat are converted to
     * Float and saved with the image, then tracking is launched and the view is finished.
     */
    override fun imageReady(bitmap: Bitmap, takenAt: Long) {
        GlobalScope.launch(defaultDispatcher) {
            val weight = interactor.getUserWeight().toFloat()
            val bodyFat = interactor.getUserBodyFat().toFloat()
            interactor.saveImage(bitmap, weight, bodyFat, takenAt)
            trackProgressPicSaved()
            view?.finishView()
        }
    }

    override fun initUi(hasFrontCamera: Boolean, hasBackCamera: Boolean) {
        scope.launch {
            // A device with only a back camera gets false here, and the switch button is GONE.
            this@GarriVikCameraPresenter.canSwitchCamera = hasFrontCamera && hasBackCamera
            view?.setSwitchCameraButtonVisibility(if (this@GarriVikCameraPresenter.canSwitchCamera) View.VISIBLE else View.GONE)
            // A null result leaves galleryThumbAvailable false, so the plain gallery button stays.
            val thumb = interactor.getFirstImageFromCameraRoll()
            if (thumb != null) {
                galleryThumbAvailable = true
                view?.showThumbOnGalleryButton(thumb)
            }
        }
    }

    override fun onBackPressed() {
        // State 5 returns to the camera, state 4 stops the countdown and closes, state 3 ignores
        // back, and states 1, 2 and 6 close the screen.
        when (cameraState) {
            5 -> transitionToCamera()
            4 -> {
                cancelCountDown()
                closeCamera()
            }
            3 -> {
            }
            else -> closeCamera()
        }
    }

    override fun onCameraClicked() {
        // Taps draw the focus ring only in the ready state; during a countdown, a capture or a
        // shown picture they do nothing.
        if (cameraState == 1) {
            view?.showFocusRing(focusX, focusY)
        }
    }

    /**
     * This ends state 2 and re-enables the shutter that onSwitchCameraClicked disabled.
     */
    override fun onCameraSwitched(flashEnabled: Boolean) {
        cameraState = 1
        view?.setShutterButtonEnabled(true)
        view?.invalidateFocusListeners()
        view?.setFlashEnabled(flashEnabled)
    }

    override fun onCameraTouched(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN && cameraState == 1) {
            focusX = event.x
            focusY = event.y
        }
    }

    override fun onCancelButtonClicked() {
        view?.finishView()
    }

    override fun onCancelCountDownButtonClicked() {
        cancelCountDown()
    }

    /**
     * The countdown ends in the same capture state as an immediate shutter press.
     */
    override fun onCountDownFinished() {
        view?.setCountDownViewVisibility(View.GONE)
        cameraState = 3
        view?.captureImage()
    }

    override fun onGalleryPickerClicked() {
        // Gallery picks are refused while a picture is shown or being captured.
        if (cameraState != 5 && cameraState != 3) {
            view?.openGalleryPicker()
        }
    }

    override fun onImagePickedFromGallery(data: Uri, width: Int, height: Int) {
        scope.launch {
            // If building the info throws BitmapNullException, the pick ends silently and the
            // camera UI is left as it was.
            try {
                val context = RtApplication.getInstance()
                // The timestamp is taken from the photo itself, whereas camera shots use the
                // current time.
                val createdAt = interactor.getTakenAtTimestampForPhotoUri(data)
                val info = ProgressPictureRawInfo(
                        context,
                        data,
                        width,
                        height,
                        !isBackCameraSelected,
                        true
                )
                view?.setPictureInfo(info)
                loadBitmap(info, createdAt)
                // The camera is paused only if loadBitmap reached state 5, that is, only if the
                // bitmap loaded.
                if (cameraState == 5) view?.pauseCameraManager()
            } catch (e: ProgressPictureRawInfo.BitmapNullException) {
            }
        }
    }

    override fun onImageRearrangeDoneClicked() {
        view?.saveUserData()
        // Done stays disabled until transitionToCamera re-enables it.
        view?.setDoneButtonEnabled(false)
        view?.requestStoragePermission()
    }

    override fun onImageTakenFromCamera(data: ProgressPictureRawInfo) {
        scope.launch {
            // Unlike a gallery pick, this pauses the camera manager even when loadBitmap returned
            // early.
            loadBitmap(data, System.currentTimeMillis())
            view?.pauseCameraManager()
        }
    }

    /**
     * A running countdown (4) is cancelled first; then any state other than 5 or 3 becomes 6.
     */
    override fun onPause() {
        if (cameraState == 4) {
            cancelCountDown()
        }
        // Because states 5 and 3 are kept, onResume later skips them, so a shown picture or a
        // capture in progress is not replaced by the live camera.
        if (cameraState != 5 && cameraState != 3) {
            cameraState = 6
            view?.pauseCameraManager()
        }
    }

    override fun onResume() {
        // Only ready or paused states bring back the live camera. For example, pausing during a
        // switch (state 2) sets 6, so resuming rebuilds the ready layout.
        if (cameraState == 1 || cameraState == 6) {
            cameraState = 1
            view?.resumeCamera()
            setCameraUiReady(galleryThumbAvailable)
        }
    }

    override fun onRetakePictureClicked() {
        transitionToCamera()
    }

    /**
     * A countdown above 0 enters state 4 and leaves timing to the view, which ends in
     * onCountDownFinished; 0 or a negative value captures at once. Either way the shutter stays
     * disabled.
     */
    override fun onShutterButtonClicked(countdown: Int) {
        view?.setShutterButtonEnabled(false)
        if (countdown > 0) {
            cameraState = 4
            view?.showCountDownUi()
            view?.startCountDown(countdown)
        } else {
            cameraState = 3
            view?.setTopBarVisibility(View.GONE)
            view?.captureImage()
        }
    }

    override fun onStoragePermissionDenied() {
        view?.cropImage()
    }

    override fun onStoragePermissionGranted() {
        view?.cropImage()
    }

    override fun onSwitchCameraClicked(isBackCameraSelected: Boolean) {
        // Switching is ignored while already switching, while a picture is shown, or while
        // capturing. A running countdown is cancelled first, so the switch starts from state 1.
        if (cameraState == 2) return
        if (cameraState == 5) return
        if (cameraState == 3) return
        if (cameraState == 4) {
            cancelCountDown()
        }
        cameraState = 2
        view?.setShutterButtonEnabled(false)
        // The icon shows the other camera: choosing the back camera passes the front-camera icon.
        view?.switchCamera(if (isBackCameraSelected) R.drawable.ic_camera_front_white else R.drawable.ic_camera_rear_white)
        this.isBackCameraSelected = isBackCameraSelected
    }
}
