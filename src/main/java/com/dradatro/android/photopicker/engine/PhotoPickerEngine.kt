/*
 * Runs a photo-pick flow in two steps. startFlow checks the source, stores the config in
 * pendingConfig and launches a picker intent. handleActivityResult later reads that config on an
 * IO coroutine, takes a photo URI or clip data from the result intent and sends it on to cropping,
 * single or multiple handling. The handlers resize images into timestamped files and pass Photo
 * objects to callbacks on the main thread, while failures become PhotoPickerError and go to
 * handleError. startFlow must run first, because without pendingConfig a result fails as OTHER.
 */
package com.dradatro.android.photopicker.engine

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.webkit.MimeTypeMap
import android.widget.Toast
import compat.getPhotoPath
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.dradatro.android.photopicker.Photo
import com.dradatro.android.photopicker.RtPhotoPicker
import com.dradatro.android.photopicker.RtPhotoPicker.Callbacks.MultiplePhotosCallbacks
import com.dradatro.android.photopicker.RtPhotoPicker.Callbacks.SinglePhotoCallbacks
import com.dradatro.android.photopicker.RtPhotoPicker.CropOption
import com.dradatro.android.photopicker.RtPhotoPicker.Source
import com.dradatro.android.photopicker.data.Config
import com.dradatro.android.photopicker.data.PhotoPickerError
import com.dradatro.android.photopicker.ui.CropPhotoActivity
import com.dradatro.android.photopicker.util.Caller
import com.dradatro.android.photopicker.util.FileUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object PhotoPickerEngine {

    /**
     * Shared state between startFlow and handleActivityResult. It is set only in startFlow and
     * cleared after delivery or in handleError. The crop branch leaves it set, so a later result
     * for the same flow can still find it.
     */
    internal var pendingConfig: Config? = null

    suspend fun handleMultiplePhotoUris(caller: Caller, context: Context, photoUris: List<Uri>, config: Config, callbacks: RtPhotoPicker.Callbacks) {
        // Only the first URI is checked for permission. An empty list makes first() throw
        // NoSuchElementException, which handleActivityResult wraps as an OTHER error.
        PermissionChecker.verifyExternalStoragePermissionIsGrantedIfNeeded(caller, photoUris.first())

        val photos = photoUris.mapIndexed { index, photoUri ->
            val photoFile = FileUtil.createTimestampedFile(context, config.fileNamePrefix, "_$index")
            val imageResolution = FileUtil.resizeAndSaveImage(photoUri, photoFile, config.maxPhotoSize, config.useLongImageSideAsMaxSize, context)
            val imageUri = Uri.fromFile(photoFile)
            Photo(imageUri, imageResolution)
        }
        withContext(Dispatchers.Main) {
            // When multi-select is off, every clip URI is still resized and saved, but only the
            // first Photo is delivered. The as? casts drop the result silently on a callback type
            // mismatch, which handleActivityResult rejects beforehand.
            if (config.allowMultiSelect) {
                (callbacks as? MultiplePhotosCallbacks)?.onPhotosPicked(photos)
            } else {
                (callbacks as? SinglePhotoCallbacks)?.onPhotoPicked(photos.first())
            }
        }
    }

    suspend fun handleSinglePhotoUri(photoUri: Uri?, caller: Caller, context: Context, data: Intent?, config: Config, callbacks: RtPhotoPicker.Callbacks) {
        // With no "photoPath" extra, the URI is taken from the result intent by
        // FileUtil.getImageUri.
        val finalPhotoUri = photoUri ?: FileUtil.getImageUri(caller.requireContext(), data)
        PermissionChecker.verifyExternalStoragePermissionIsGrantedIfNeeded(caller, finalPhotoUri)

        val photoFile = FileUtil.createTimestampedFile(context, config.fileNamePrefix, "")
        val imageResolution = FileUtil.resizeAndSaveImage(finalPhotoUri, photoFile, config.maxPhotoSize, config.useLongImageSideAsMaxSize, context)

        withContext(Dispatchers.Main) {
            val photo = Photo(Uri.fromFile(photoFile), imageResolution)
            if (config.allowMultiSelect) {
                (callbacks as? MultiplePhotosCallbacks)?.onPhotosPicked(listOf(photo))
            } else {
                (callbacks as? SinglePhotoCallbacks)?.onPhotoPicked(photo)
            }
        }
    }

    /**
     * Checks that the picked image is at least 300×300 and is JPEG or PNG, then starts
     * CropPhotoActivity with the same requestCode. No Photo is delivered here, and pendingConfig
     * stays set.
     */
    suspend fun handleUriShouldBeCropped(photoUri: Uri?, caller: Caller, data: Intent?, config: Config, requestCode: Int) {
        val finalPhotoUri = photoUri ?: FileUtil.getImageUri(caller.requireContext(), data)
        PermissionChecker.verifyExternalStoragePermissionIsGrantedIfNeeded(caller, finalPhotoUri)

        val photoFile = FileUtil.createTimestampedFile(caller.requireContext(), config.fileNamePrefix, "")
        val context = caller.requireContext()

        val option: BitmapFactory.Options = BitmapFactory.Options()
        // Decodes only the bounds into outWidth/outHeight, without allocating pixel memory.
        option.inJustDecodeBounds = true

        val stream = FileUtil.openInputStream(context, finalPhotoUri)
        BitmapFactoryInstrumentation.decodeStream(stream, null, option)
        if (stream != null) {
            stream.close()
        }
        // For example, 299×1000 is rejected and 300×300 passes. If the stream cannot be decoded,
        // the bounds stay at -1 and the image is also reported as too small.
        if (option.outWidth < 300 || option.outHeight < 300) {
            throw PhotoPickerError(PhotoPickerError.Type.PICKED_IMAGE_IS_TOO_SMALL)
        }

        // The extension is null when the resolver has no MIME type or the type is unknown. The URI
        // path suffix is then checked instead.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(finalPhotoUri))
        val isAllowedImageType = if (extension != null) {
            StringUtil.toLowerCase(extension).let {
                it == "jpg" || it == "jpeg" || it == "png"
            }
        } else {
            // The suffix test has no dot, so a path ending in "png" matches whatever comes before
            // it. A URI with no path throws here and ends up as OTHER.
            StringUtil.toLowerCase(finalPhotoUri.path!!).let { it.endsWith("jpg") || it.endsWith("jpeg") || it.endsWith("png") }
        }

        if (!isAllowedImageType) {
            throw PhotoPickerError(PhotoPickerError.Type.PICKED_IMAGE_HAS_WRONG_FORMAT)
        }

        withContext(Dispatchers.Main) {
            val cropOption = config.cropOption
            Intent(caller.requireContext(), CropPhotoActivity::class.java).apply {
                putExtra("uriInput", finalPhotoUri)
                putExtra("uriOutput", Uri.fromFile(photoFile))
                // The crop option is sent as its enum ordinal, so the receiver depends on the
                // declaration order of CropOption.
                putExtra("cropOption", cropOption.ordinal)
                caller.startActivityForResult(this, requestCode)
            }
        }
    }

    fun handleActivityResult(caller: Caller, data: Intent?, callbacks: SinglePhotoCallbacks, requestCode: Int) {
        // If the caller no longer has a context, the result is dropped silently. The application
        // context is used because the IO work can outlive the caller.
        val context = try {
            caller.requireContext().applicationContext
        } catch (e: Exception) {
            return
        }
        caller.getLifecycleScope().launch(Dispatchers.IO) {
            // OTHER is used both for a missing pendingConfig and for wrapping any unexpected
            // Throwable.
            val errorType = PhotoPickerError.Type.OTHER
            try {
                val config = pendingConfig ?: throw PhotoPickerError(type = errorType)
                val isRequestingMultiPhotoSelect = callbacks is MultiplePhotosCallbacks
                // A multi-select config needs MultiplePhotosCallbacks, and single-select needs any
                // other callbacks type. The thrown IllegalStateException is caught below and
                // reported as OTHER.
                if (config.allowMultiSelect != isRequestingMultiPhotoSelect) {
                    throw IllegalStateException("Wrong type of callbacks supplied {context: ${caller.requireContext()}, multiSelect=${config.allowMultiSelect}")
                }
                val photoUri: Uri? = if (data == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= 34) {
                    getPhotoPath(data) as Uri?
                } else {
                    data.getParcelableExtra<Parcelable>("photoPath") as? Uri
                }

                // Cropping is used only when there is no "photoPath" extra and a crop option is
                // set. A present "photoPath" URI skips cropping and is resized directly.
                if (photoUri == null && config.cropOption != CropOption.NONE) {
                    handleUriShouldBeCropped(photoUri, caller, data, config, requestCode)
                } else {
                    // Clip data marks a multi-item result, and items without a URI are skipped.
                    // Clip data whose items all lack URIs gives an empty list, and the multiple
                    // handler then fails.
                    val multiPhotoUris: List<Uri>? = data?.clipData?.let { clipData ->
                        (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
                    }
                    if (multiPhotoUris == null) {
                        handleSinglePhotoUri(photoUri, caller, context, data, config, callbacks)
                    } else {
                        handleMultiplePhotoUris(caller, context, multiPhotoUris, config, callbacks)
                    }
                    // Cleared only after the photos were delivered, so a failure above leaves the
                    // clearing to handleError.
                    pendingConfig = null
                }
            } catch (e: PhotoPickerError) {
                handleError(context, callbacks, e)
            } catch (e: Throwable) {
                val exception = PhotoPickerError(errorType, e)
                handleError(context, callbacks, exception)
            }
        }
    }

    fun startFlow(caller: Caller, source: Source, pickerTitle: String?, requestCode: Int, config: Config) {
        caller.getLifecycleScope().launch(Dispatchers.Main) {
            try {
                val safeSource = PermissionChecker.verifySourceIsAllowed(source, caller)
                pendingConfig = config
                caller.startActivityForResult(IntentBuilder.buildPickerIntent(caller.requireContext(), safeSource, config.allowMultiSelect, pickerTitle), requestCode)
            } catch (photoPickerError: PhotoPickerError) {
                // Callbacks are null here, so handleError shows no toast. It only reports the
                // error and clears pendingConfig.
                handleError(caller.getContext(), null, photoPickerError)
            } catch (e: Throwable) {
                val exception = PhotoPickerError(PhotoPickerError.Type.OTHER, e)
                handleError(caller.getContext(), null, exception)
            }
        }
    }

    /**
     * Reports every error. A toast is shown only when both callbacks and a context are present,
     * and the callbacks themselves are not told about the failure.
     */
    private suspend fun handleError(context: Context?, callbacks: RtPhotoPicker.Callbacks?, error: PhotoPickerError) {
        error.reportError()
        if (callbacks != null) {
            withContext(Dispatchers.Main) {
                context?.let { ctx ->
                    when (error.type) {
                        PhotoPickerError.Type.PICKED_IMAGE_IS_TOO_SMALL -> {
                            Toast.makeText(ctx, R.string.photo_picker_error_image_too_small, Toast.LENGTH_SHORT).show()
                        }
                        PhotoPickerError.Type.NO_CAMERA_APP_FOUND,
                        PhotoPickerError.Type.LOADING_FILE_FAILED,
                        PhotoPickerError.Type.OTHER,
                        PhotoPickerError.Type.REQUIRED_PERMISSION_NOT_GRANTED,
                        PhotoPickerError.Type.PICKED_IMAGE_HAS_WRONG_FORMAT -> {
                            Toast.makeText(ctx, R.string.photo_picker_error_image_load, Toast.LENGTH_SHORT).show()
                        }
                        PhotoPickerError.Type.CROPPING_FAILED,
                        PhotoPickerError.Type.SAVING_FILE_FAILED -> {
                            Toast.makeText(ctx, R.string.photo_picker_error_image_crop, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        // Runs whether or not a toast was shown, so any failed flow needs a new startFlow before
        // another result can succeed.
        pendingConfig = null
    }
}
