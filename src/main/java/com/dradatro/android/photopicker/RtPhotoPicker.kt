package com.dradatro.android.photopicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.photopicker.data.Config
import com.dradatro.android.photopicker.engine.PhotoPickerEngine
import com.dradatro.android.photopicker.util.Caller

/**
 * This is the main entry point of the Photo Picker module. It allows to start
 * the flows to select a single photo from camera or gallery.
 *
 * Calling one of the start flow functions will ask the user where to get the photo from or
 * go directly to the camera of the gallery if the source is specified.
 */
object RtPhotoPicker {
    /**
     * Only results with one of these request codes are forwarded to the engine; a custom
     * requestCode passed to a start function must be one of them or its result is dropped.
     */
    private val REQUEST_CODES = listOf(7001, 7002, 7003, 7004)

    /**
     * Sources from which photos can be retrieved.
     */
    enum class Source { CAMERA_OR_GALLERY, CAMERA, GALLERY }

    /**
     * Options for cropping photos.
     */
    enum class CropOption { NONE, SQUARE, CINEMASCOPE }

    /**
     * Callbacks to get the results of the selection after passing them to the
     * Photo Picker Engine via handleFragmentResult.
     */
    sealed class Callbacks {
        /**
         * Callback to receive the result of a selection in a single selection flow.
         */
        abstract class SinglePhotoCallbacks : Callbacks() {
            /**
             * Reached through handleFragmentResult or handleActivityResult once a result passes
             * their request and result code check.
             */
            abstract fun onPhotoPicked(photo: Photo)
        }

        /**
         * Callback to receive the result of a selection in a multiple selection flow.
         */
        abstract class MultiplePhotosCallbacks : Callbacks() {
            /**
             * Neither result handler here accepts this type; both take SinglePhotoCallbacks.
             */
            abstract fun onPhotosPicked(photos: List<Photo>)
        }
    }

    /**
     * Forwards the results obtained via onActivityResult to the Photo Picker. The result will be delivered
     * in the [Callbacks.SinglePhotoCallbacks.onPhotoReceived] of the [callbacks] object after a photo was
     * selected or cancelled.
     */
    @JvmStatic
    fun handleFragmentResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callbacks: Callbacks.SinglePhotoCallbacks
    ) {
        // A cancelled result (any code but RESULT_OK) is ignored, so the callbacks are not invoked
        // when the user backs out.
        val safeToUse = requestCode in REQUEST_CODES && resultCode == Activity.RESULT_OK

        if (safeToUse) {
            // Wrapping the fragment lets both handlers forward to the same engine call.
            val caller = Caller.FragmentCaller(fragment)
            PhotoPickerEngine.handleActivityResult(caller, data, callbacks, requestCode)
        }
    }

    /**
     * Forwards the results obtained via onActivityResult to the Photo Picker. The result will be delivered
     * in the [Callbacks.SinglePhotoCallbacks.onPhotoReceived] of the [callbacks] object after a photo was
     * selected or cancelled.
     */
    @JvmStatic
    fun handleActivityResult(
        activity: FragmentActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callbacks: Callbacks.SinglePhotoCallbacks
    ) {
        // Same request and result code filter as handleFragmentResult.
        val safeToUse = requestCode in REQUEST_CODES && resultCode == Activity.RESULT_OK

        if (safeToUse) {
            val caller = Caller.ActivityCaller(activity)
            PhotoPickerEngine.handleActivityResult(caller, data, callbacks, requestCode)
        }
    }

    /**
     * Starts the flow to select a single photo for a being called from a Fragment.
     *
     * After a photo is selected or cancelled pass the result to [handleFragmentResult] or [handleActivityResult]
     * to get a [Callbacks.SinglePhotoCallbacks].
     *
     * For situations in which other photo actions might have been active in parallel, passing a unique [tag]
     * can help to differentiate actions and only handle the matching result in the calling object.
     *
     * Additionally, if you have several request codes passed to your [Activity#onActivityResult] or
     * [Fragment#onActivityResult] by the calling object, you can set your own [requestCode] to check
     * whether to handle the result or not via the activity's onActivityResult.
     *
     * Passing a [source] will open the camera/gallery directly instead of prompting the user with an OS selection
     * dialog of Camera/Gallery.
     *
     * You can specify a target file name in case you want to upload the image at a later time with [fileNamePrefix].
     *
     * If you want to set guard rails for the size of the target photo, pass a [maxPhotoSize].
     * The photo picker will resize photos down to the specified maximum width or height, depending on the setting
     * of [useLongImageSideAsMaxSize]. If true, [maxPhotoSize] will be applied to the longer side of the image, i.e.
     * the longer side will be at most [maxPhotoSize] pixel long.
     */
    @JvmStatic
    fun startFragmentPicker(
        fragment: Fragment,
        source: Source = Source.CAMERA_OR_GALLERY,
        cropEnabled: Boolean = false,
        tag: String? = null,
        fileNamePrefix: String = "img_",
        maxPhotoSize: Int = 1600,
        useLongImageSideAsMaxSize: Boolean = true,
        requestCode: Int = 7001,
        cropOption: CropOption = CropOption.SQUARE
    ) {
        val caller = Caller.FragmentCaller(fragment)
        // Crop applies only when cropEnabled; otherwise NONE replaces cropOption, e.g. cropEnabled
        // false with CINEMASCOPE gives NONE. Multi-select is always off here.
        val config = Config(
            allowMultiSelect = false,
            cropOption = if (cropEnabled) cropOption else CropOption.NONE,
            fileNamePrefix = fileNamePrefix,
            maxPhotoSize = maxPhotoSize,
            useLongImageSideAsMaxSize = useLongImageSideAsMaxSize
        )

        // With the defaults, maxPhotoSize 1600 and useLongImageSideAsMaxSize true cap the longer
        // side, e.g. a 4000-pixel-wide landscape photo ends up at most 1600 pixels wide.
        PhotoPickerEngine.startFlow(caller, source, tag, requestCode, config)
    }

    /**
     * Starts the flow to select a single photo for a being called from an Activity.
     *
     * After a photo is selected or cancelled pass the result to [handleActivityResult] to get a [Callbacks.SinglePhotoCallbacks].
     *
     * For situations in which other photo actions might have been active in parallel, passing a unique [tag]
     * can help to differentiate actions and only handle the matching result in the calling object.
     *
     * Additionally, if you have several request codes passed to your [Activity#onActivityResult] or
     * [Fragment#onActivityResult] by the calling object, you can set your own [requestCode] to check
     * whether to handle the result or not via the activity's onActivityResult.
     *
     * Passing a [source] will open the camera/gallery directly instead of prompting the user with an OS selection
     * dialog of Camera/Gallery.
     *
     * You can specify a target file name in case you want to upload the image at a later time with [fileNamePrefix].
     *
     * If you want to set guard rails for the size of the target photo, pass a [maxPhotoSize].
     * The photo picker will resize photos down to the specified maximum width or height, depending on the setting
     * of [useLongImageSideAsMaxSize]. If true, [maxPhotoSize] will be applied to the longer side of the image, i.e.
     * the longer side will be at most [maxPhotoSize] pixel long.
     */
    @JvmStatic
    fun startActivityPicker(
        activity: FragmentActivity,
        source: Source = Source.CAMERA_OR_GALLERY,
        cropEnabled: Boolean = false,
        tag: String? = null,
        fileNamePrefix: String = "img_",
        maxPhotoSize: Int = 1600,
        useLongImageSideAsMaxSize: Boolean = true,
        requestCode: Int = 7001,
        cropOption: CropOption = CropOption.SQUARE
    ) {
        val caller = Caller.ActivityCaller(activity)
        // Same config rules as startFragmentPicker: crop is NONE unless cropEnabled, and
        // multi-select is off.
        val config = Config(
            allowMultiSelect = false,
            cropOption = if (cropEnabled) cropOption else CropOption.NONE,
            fileNamePrefix = fileNamePrefix,
            maxPhotoSize = maxPhotoSize,
            useLongImageSideAsMaxSize = useLongImageSideAsMaxSize
        )

        // The requestCode given here must appear in REQUEST_CODES, else handleActivityResult drops
        // the result.
        PhotoPickerEngine.startFlow(caller, source, tag, requestCode, config)
    }
}
