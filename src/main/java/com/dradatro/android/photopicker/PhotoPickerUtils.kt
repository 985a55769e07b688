package com.dradatro.android.photopicker

import android.content.Intent
import androidx.fragment.app.Fragment
import com.dradatro.android.photopicker.RtPhotoPicker.Callbacks.SinglePhotoCallbacks
import com.dradatro.android.photopicker.RtPhotoPicker.CropOption
import com.dradatro.android.photopicker.data.Config
import com.dradatro.android.photopicker.engine.PhotoPickerEngine

@Deprecated(
    message = "Deprecated, class provided for legacy reasons. Please use RtPhotoPicker class instead.",
    replaceWith = ReplaceWith("RtPhotoPicker")
)
object PhotoPickerUtils {
    /**
     * Forwards the results obtained via onActivityResult toour photo picker. The result will be delivered
     * in the callback.onPhotoSelected after a photo was selected or cancelled.
     */
    @Deprecated(
        message = "Deprecated, function provided for legacy reasons. Please use RtPhotoPicker function instead.",
        replaceWith = ReplaceWith("RtPhotoPicker.handleFragmentResult")
    )
    @JvmStatic
    fun handleActivityResult(
        fragment: Fragment,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: PhotoPickerInterface
    ) {
        val fileNamePrefix = callback.getPickerTitle()
        // The max photo count becomes maxPhotoSize, and with useLongSideAsMaxSize true it caps the
        // longer image side in pixels.
        val maxPhotoCount = callback.getMaxPhotoCount()
        // the config is stored in a single field, so the values of a previously stored config are copied
        val existingConfig: Config? = PhotoPickerEngine.pendingConfig
        // Written before the result is forwarded; the picker title becomes the photo file name
        // prefix.
        PhotoPickerEngine.pendingConfig = Config(
            fileNamePrefix = fileNamePrefix,
            maxPhotoSize = maxPhotoCount,
            useLongImageSideAsMaxSize = true,
            // multi-select and crop settings of the previous config are kept
            allowMultiSelect = existingConfig?.allowMultiSelect ?: false,
            cropOption = existingConfig?.cropOption ?: CropOption.NONE
        )

        // Results with a request code outside RtPhotoPicker's list or a non-OK result code are
        // dropped there, so onPhotoSelected is not called for them.
        RtPhotoPicker.handleFragmentResult(
            fragment,
            requestCode,
            resultCode,
            data,
            object : SinglePhotoCallbacks() {
                override fun onPhotoPicked(photo: Photo) {
                    callback.onPhotoSelected(photo.uri, photo.info)
                }
            }
        )
    }
}
