/*
 * Defines the contract for a camera screen: which user and lifecycle events the Presenter must
 * handle, which UI operations the View exposes, and which suspend data operations the Interactor
 * provides. ViewViewProxy implements every View method with one pattern. It wraps the call and its
 * arguments in a small private action object and passes it to dispatch. That action's execute
 * later repeats the same call, with the same captured arguments, on whatever View it is given. The
 * proxy keeps no state of its own; arguments live only inside the action objects it creates.
 */
package com.dradatro.android.results.features.garrivik.camera

import android.graphics.Bitmap
import android.net.Uri
import android.view.MotionEvent
import com.dradatro.android.mvp.presenter.BasePresenter
import com.dradatro.android.mvp.view.BaseView
import com.dradatro.android.mvp.view.proxy.ViewProxy
import com.dradatro.android.results.features.garrivik.camera.model.ProgressPictureRawInfo

/**
 * The outer class has no members of its own and serves only as a namespace. Its nested types are
 * not inner classes, so they are reached as GarriVikCameraContract.View and the like, without any
 * instance of the outer class.
 */
class GarriVikCameraContract {
    /**
     * The Class object of View is passed to BasePresenter's constructor as well as the type
     * argument. It is the same interface that ViewViewProxy implements.
     */
    abstract class Presenter : BasePresenter<View>(View::class.java) {
        /**
         * The two availability flags are computed by the caller and arrive together in one call,
         * so an implementation sees both before it configures anything.
         */
        abstract fun initUi(cameraAvailable: Boolean, galleryAvailable: Boolean)
        /**
         * A camera capture arrives as a ProgressPictureRawInfo. A gallery pick arrives as a Uri,
         * so the two sources reach the presenter in different shapes.
         */
        abstract fun onImageTakenFromCamera(rawInfo: ProgressPictureRawInfo)
        /**
         * The requested width and height travel with the Uri so the implementation can size the
         * picked image. This contract does not fix their units.
         */
        abstract fun onImagePickedFromGallery(uri: Uri, requestedWidth: Int, requestedHeight: Int)
        /**
         * Switching has two entry points: one for the click and one for when the switch is
         * reported as done. Both carry the front flag, so neither needs to remember the other's
         * value.
         */
        abstract fun onSwitchCameraClicked(front: Boolean)
        abstract fun onCameraSwitched(front: Boolean)
        abstract fun onCameraClicked()
        /**
         * The raw MotionEvent is passed through untouched. Extracting coordinates, for example for
         * View.showFocusRing, which takes two Floats, is left to the implementation.
         */
        abstract fun onCameraTouched(event: MotionEvent)
        abstract fun onRetakePictureClicked()
        abstract fun onImageRearrangeDoneClicked()
        /**
         * The delay is an Int in seconds. Its counterpart, View.startCountDown, also takes an Int,
         * but this contract does not show how one is turned into the other.
         */
        abstract fun onShutterButtonClicked(delaySeconds: Int)
        abstract fun onGalleryPickerClicked()
        abstract fun onCancelCountDownButtonClicked()
        abstract fun onCancelButtonClicked()
        abstract fun onBackPressed()
        /**
         * The image and a Long timestamp arrive together. Its parameter types match
         * View.showBitmap and the bitmap and takenAt parameters of Interactor.saveImage.
         */
        abstract fun imageReady(image: Bitmap, takenAt: Long)
        abstract fun onCountDownFinished()
        /**
         * Granted and denied are two separate callbacks rather than one Boolean. They form the
         * reply side of View.requestStoragePermission.
         */
        abstract fun onStoragePermissionGranted()
        abstract fun onStoragePermissionDenied()
        /**
         * These lifecycle hooks sit alongside View.resumeCamera and View.pauseCameraManager, which
         * this contract offers for the camera side of resume and pause.
         */
        abstract fun onResume()
        abstract fun onPause()
    }

    /**
     * Every operation returns Unit, so no caller waits on a result. That is what lets
     * ViewViewProxy implement each one by creating an action object instead of computing a reply
     * on the spot.
     */
    interface View : BaseView {
        fun finishView()
        fun setPictureInfo(rawInfo: ProgressPictureRawInfo)
        fun switchCamera(drawableRes: Int)
        /**
         * Because this declaration has the JVM finalizer's name and takes no parameters, any class
         * that implements View overrides Object.finalize with it. ViewViewProxy shows this with
         * its suppression annotation.
         */
        fun finalize()
        fun captureImage()
        fun startCountDown(countDownDuration: Int)
        fun showCountDownUi()
        fun cancelCountDown()
        fun invalidateUiAfterCountDown()
        /**
         * The visibility setters take a plain Int rather than a Boolean. Whatever value is passed
         * is forwarded unchanged by the proxy.
         */
        fun setGalleryButtonVisibility(visibility: Int)
        fun setGalleryButtonThumbVisibility(visibility: Int)
        fun setSwitchCameraButtonVisibility(visibility: Int)
        fun setShutterButtonVisibility(visibility: Int)
        fun openGalleryPicker()
        fun showThumbOnGalleryButton(image: Bitmap)
        fun resetPanZoomView()
        fun invalidateFocusListeners()
        fun hideWeightBodyFat()
        fun setCountDownViewVisibility(visibility: Int)
        fun setCancelCountdownVisibility(visibility: Int)
        fun setTopBarVisibility(visibility: Int)
        /**
         * Enabled-state setters take a Boolean, unlike the visibility setters. A control such as
         * the done button therefore has both a visibility call and a separate enabled call.
         */
        fun setShutterButtonEnabled(enabled: Boolean)
        fun setRetakePictureButtonVisibility(visibility: Int)
        fun setDoneButtonVisibility(visibility: Int)
        fun setDoneButtonEnabled(enabled: Boolean)
        fun setPanZoomViewVisibility(visibility: Int)
        fun setCamPreviewViewVisibility(visibility: Int)
        fun setFlashEnabled(enabled: Boolean)
        fun resumeCamera()
        fun pauseCameraManager()
        fun transitionToPanZoomView()
        /**
         * The single flag tells the view whether a gallery thumbnail is available when the camera
         * UI becomes ready.
         */
        fun setCameraUiReady(galleryThumbAvailable: Boolean)
        fun cropImage()
        fun setSurfaceViewVisibility(visibility: Int)
        fun showFocusRing(x: Float, y: Float)
        fun setZoom(cameraZoom: Float)
        /**
         * Takes the same bitmap-and-timestamp pair that Presenter.imageReady receives.
         */
        fun showBitmap(bitmap: Bitmap, takenAt: Long)
        fun requestStoragePermission()
        fun saveUserData()
    }

    /**
     * Every method is suspend, so callers must run inside a coroutine or another suspend function.
     * None of them can be called directly from a plain UI callback.
     */
    interface Interactor {
        /**
         * Returns a non-null Bitmap for the given raw capture info, unlike the camera-roll lookup
         * below.
         */
        suspend fun loadBitmap(rawInfo: ProgressPictureRawInfo): Bitmap
        /**
         * The result is nullable, so callers must handle a missing image before using it. One
         * example is View.showThumbOnGalleryButton, which only accepts a non-null Bitmap.
         */
        suspend fun getFirstImageFromCameraRoll(): Bitmap?
        suspend fun trackProgressPicSaved()
        /**
         * Converts a Uri into the Long timestamp form that saveImage and showBitmap accept as
         * takenAt.
         */
        suspend fun getTakenAtTimestampForPhotoUri(photoUriAsString: Uri): Long
        suspend fun getUserWeight(): Float
        suspend fun getUserBodyFat(): Float
        /**
         * Weight and body fat are Floats, matching what getUserWeight and getUserBodyFat return.
         * Those two reads can supply this call directly.
         */
        suspend fun saveImage(bitmap: Bitmap, weight: Float, bodyFat: Float, takenAt: Long)
    }

    /**
     * Extends ViewProxy and also implements View, so it can stand wherever a View is expected.
     * Each method builds a fresh action object per call and hands it to dispatch. Every action in
     * this class reports subject 0 and isPersistent false.
     */
    class ViewViewProxy : ViewProxy<View>(), View {
        /**
         * An action with no arguments holds no fields. A new instance is still created on every
         * finishView call.
         */
        private class FinishView : ViewProxy.ViewAction<View> {
            /**
             * Returns 0, the same subject as every other action in this proxy, so none of them is
             * told apart by subject.
             */
            override fun getSubject(): Int = 0

            /**
             * Returns false, like every action here; no action in this proxy reports itself as
             * persistent.
             */
            override fun isPersistent(): Boolean = false

            /**
             * The view argument is the target supplied by whoever runs the action. The proxy's own
             * finishView is never called from here.
             */
            override fun execute(view: View) {
                view.finishView()
            }
        }

        override fun finishView() {
            // Every call builds a new FinishView, so two consecutive calls produce two distinct
            // action objects.
            dispatch(GarriVikCameraContract.ViewViewProxy.FinishView())
        }

        /**
         * Keeps a reference to the rawInfo passed at call time. execute hands that same reference
         * to the target view, so it sees the object as it stands when the action runs.
         */
        private class SetPictureInfo(private val rawInfo: ProgressPictureRawInfo) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setPictureInfo(rawInfo)
            }
        }

        override fun setPictureInfo(rawInfo: ProgressPictureRawInfo) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetPictureInfo(rawInfo))
        }

        /**
         * The drawable resource id is captured as a plain Int and forwarded unchanged.
         */
        private class SwitchCamera(private val drawableRes: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.switchCamera(drawableRes)
            }
        }

        override fun switchCamera(drawableRes: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SwitchCamera(drawableRes))
        }

        private class Finalize : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.finalize()
            }
        }

        /**
         * The override shares its signature with the JVM finalizer and does not call super. The
         * annotation silences the compiler warning about that.
         */
        @Suppress("FINALIZER_WITHOUT_SUPER")
        override fun finalize() {
            // Goes through dispatch like every other method, so a Finalize action is created
            // whenever this method is invoked, by a caller or as a finalizer.
            dispatch(GarriVikCameraContract.ViewViewProxy.Finalize())
        }

        private class CaptureImage : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.captureImage()
            }
        }

        override fun captureImage() {
            dispatch(GarriVikCameraContract.ViewViewProxy.CaptureImage())
        }

        /**
         * Captures the duration when startCountDown is called. A later call creates a separate
         * action with its own value.
         */
        private class StartCountDown(private val countDownDuration: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.startCountDown(countDownDuration)
            }
        }

        /**
         * The Int is not checked, so zero or negative durations are passed to the real view as
         * they are.
         */
        override fun startCountDown(countDownDuration: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.StartCountDown(countDownDuration))
        }

        private class ShowCountDownUi : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.showCountDownUi()
            }
        }

        override fun showCountDownUi() {
            dispatch(GarriVikCameraContract.ViewViewProxy.ShowCountDownUi())
        }

        private class CancelCountDown : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.cancelCountDown()
            }
        }

        /**
         * Cancellation is its own action, separate from StartCountDown, and carries no reference
         * to the countdown it targets.
         */
        override fun cancelCountDown() {
            dispatch(GarriVikCameraContract.ViewViewProxy.CancelCountDown())
        }

        private class InvalidateUiAfterCountDown : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.invalidateUiAfterCountDown()
            }
        }

        override fun invalidateUiAfterCountDown() {
            dispatch(GarriVikCameraContract.ViewViewProxy.InvalidateUiAfterCountDown())
        }

        private class OpenGalleryPicker : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.openGalleryPicker()
            }
        }

        override fun openGalleryPicker() {
            dispatch(GarriVikCameraContract.ViewViewProxy.OpenGalleryPicker())
        }

        /**
         * Holds the Bitmap reference, keeping the image reachable for as long as this action
         * object is referenced.
         */
        private class ShowThumbOnGalleryButton(private val image: Bitmap) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.showThumbOnGalleryButton(image)
            }
        }

        override fun showThumbOnGalleryButton(image: Bitmap) {
            dispatch(GarriVikCameraContract.ViewViewProxy.ShowThumbOnGalleryButton(image))
        }

        private class InvalidateFocusListeners : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.invalidateFocusListeners()
            }
        }

        override fun invalidateFocusListeners() {
            dispatch(GarriVikCameraContract.ViewViewProxy.InvalidateFocusListeners())
        }

        private class HideWeightBodyFat : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.hideWeightBodyFat()
            }
        }

        override fun hideWeightBodyFat() {
            dispatch(GarriVikCameraContract.ViewViewProxy.HideWeightBodyFat())
        }

        /**
         * Every visibility action stores the Int it was given and passes it to the matching View
         * setter without checking it.
         */
        private class SetCountDownViewVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setCountDownViewVisibility(visibility)
            }
        }

        override fun setCountDownViewVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetCountDownViewVisibility(visibility))
        }

        private class SetCancelCountdownVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setCancelCountdownVisibility(visibility)
            }
        }

        override fun setCancelCountdownVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetCancelCountdownVisibility(visibility))
        }

        private class SetTopBarVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setTopBarVisibility(visibility)
            }
        }

        override fun setTopBarVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetTopBarVisibility(visibility))
        }

        /**
         * Boolean-state actions like this one carry the flag unchanged from the proxy call to the
         * target view.
         */
        private class SetShutterButtonEnabled(private val enabled: Boolean) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setShutterButtonEnabled(enabled)
            }
        }

        override fun setShutterButtonEnabled(enabled: Boolean) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetShutterButtonEnabled(enabled))
        }

        private class SetRetakePictureButtonVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setRetakePictureButtonVisibility(visibility)
            }
        }

        override fun setRetakePictureButtonVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetRetakePictureButtonVisibility(visibility))
        }

        private class SetDoneButtonVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setDoneButtonVisibility(visibility)
            }
        }

        override fun setDoneButtonVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetDoneButtonVisibility(visibility))
        }

        /**
         * The done button's enabled state is dispatched separately from its visibility in
         * SetDoneButtonVisibility.
         */
        private class SetDoneButtonEnabled(private val enabled: Boolean) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setDoneButtonEnabled(enabled)
            }
        }

        override fun setDoneButtonEnabled(enabled: Boolean) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetDoneButtonEnabled(enabled))
        }

        private class SetPanZoomViewVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setPanZoomViewVisibility(visibility)
            }
        }

        override fun setPanZoomViewVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetPanZoomViewVisibility(visibility))
        }

        private class SetCamPreviewViewVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setCamPreviewViewVisibility(visibility)
            }
        }

        override fun setCamPreviewViewVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetCamPreviewViewVisibility(visibility))
        }

        private class SetFlashEnabled(private val enabled: Boolean) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setFlashEnabled(enabled)
            }
        }

        override fun setFlashEnabled(enabled: Boolean) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetFlashEnabled(enabled))
        }

        private class ResumeCamera : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.resumeCamera()
            }
        }

        override fun resumeCamera() {
            dispatch(GarriVikCameraContract.ViewViewProxy.ResumeCamera())
        }

        private class PauseCameraManager : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.pauseCameraManager()
            }
        }

        override fun pauseCameraManager() {
            dispatch(GarriVikCameraContract.ViewViewProxy.PauseCameraManager())
        }

        private class TransitionToPanZoomView : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.transitionToPanZoomView()
            }
        }

        override fun transitionToPanZoomView() {
            dispatch(GarriVikCameraContract.ViewViewProxy.TransitionToPanZoomView())
        }

        /**
         * Captures the gallery-thumbnail flag so the target view receives the value from the time
         * of the call.
         */
        private class SetCameraUiReady(private val galleryThumbAvailable: Boolean) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setCameraUiReady(galleryThumbAvailable)
            }
        }

        override fun setCameraUiReady(galleryThumbAvailable: Boolean) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetCameraUiReady(galleryThumbAvailable))
        }

        private class CropImage : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.cropImage()
            }
        }

        override fun cropImage() {
            dispatch(GarriVikCameraContract.ViewViewProxy.CropImage())
        }

        private class SetSurfaceViewVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setSurfaceViewVisibility(visibility)
            }
        }

        override fun setSurfaceViewVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetSurfaceViewVisibility(visibility))
        }

        /**
         * Both coordinates are captured together, so the focus ring is drawn at the exact point
         * passed to showFocusRing.
         */
        private class ShowFocusRing(private val x: Float, private val y: Float) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.showFocusRing(x, y)
            }
        }

        /**
         * Argument order is preserved: x is stored first and given first to the real view's
         * showFocusRing.
         */
        override fun showFocusRing(x: Float, y: Float) {
            dispatch(GarriVikCameraContract.ViewViewProxy.ShowFocusRing(x, y))
        }

        private class ResetPanZoomView : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.resetPanZoomView()
            }
        }

        override fun resetPanZoomView() {
            dispatch(GarriVikCameraContract.ViewViewProxy.ResetPanZoomView())
        }

        /**
         * The zoom Float is forwarded without clamping, so any range limits must be enforced by
         * the target view.
         */
        private class SetZoom(private val cameraZoom: Float) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setZoom(cameraZoom)
            }
        }

        override fun setZoom(cameraZoom: Float) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetZoom(cameraZoom))
        }

        private class SetGalleryButtonVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setGalleryButtonVisibility(visibility)
            }
        }

        override fun setGalleryButtonVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetGalleryButtonVisibility(visibility))
        }

        private class SetGalleryButtonThumbVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setGalleryButtonThumbVisibility(visibility)
            }
        }

        override fun setGalleryButtonThumbVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetGalleryButtonThumbVisibility(visibility))
        }

        private class SetSwitchCameraButtonVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setSwitchCameraButtonVisibility(visibility)
            }
        }

        override fun setSwitchCameraButtonVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetSwitchCameraButtonVisibility(visibility))
        }

        private class SetShutterButtonVisibility(private val visibility: Int) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.setShutterButtonVisibility(visibility)
            }
        }

        override fun setShutterButtonVisibility(visibility: Int) {
            dispatch(GarriVikCameraContract.ViewViewProxy.SetShutterButtonVisibility(visibility))
        }

        /**
         * Stores the bitmap and timestamp together so the target view receives the same pair in
         * one call.
         */
        private class ShowBitmap(private val bitmap: Bitmap, private val takenAt: Long) : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.showBitmap(bitmap, takenAt)
            }
        }

        override fun showBitmap(bitmap: Bitmap, takenAt: Long) {
            dispatch(GarriVikCameraContract.ViewViewProxy.ShowBitmap(bitmap, takenAt))
        }

        /**
         * Has no arguments; the reply comes back through Presenter.onStoragePermissionGranted or
         * onStoragePermissionDenied rather than through a return value.
         */
        private class RequestStoragePermission : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.requestStoragePermission()
            }
        }

        override fun requestStoragePermission() {
            dispatch(GarriVikCameraContract.ViewViewProxy.RequestStoragePermission())
        }

        /**
         * Another argument-free action. Whatever data is saved is chosen by the target view, not
         * captured by this proxy.
         */
        private class SaveUserData : ViewProxy.ViewAction<View> {
            override fun getSubject(): Int = 0

            override fun isPersistent(): Boolean = false

            override fun execute(view: View) {
                view.saveUserData()
            }
        }

        override fun saveUserData() {
            dispatch(GarriVikCameraContract.ViewViewProxy.SaveUserData())
        }

        /**
         * Returns the proxy itself, so any code that obtains a View through getView calls these
         * dispatching methods rather than reaching a real view directly.
         */
        override fun getView(): View = this
    }
}
