/*
 * Shows an input image in a crop view and writes the chosen crop to an output file, returning that
 * file's Uri to the caller. onCreate reads the input and output Uris and a crop option from the
 * intent, then decodes the image off the main thread with a 15 second limit, downsampling it to
 * the screen size and rotating it before handing it to the crop view on the main thread. The
 * imageLoaded flag, set only after that hand-off, decides through invalidateOptionsMenu and
 * onPrepareOptionsMenu whether the done item is shown. Choosing done saves the crop on an IO
 * coroutine and finishes with RESULT_OK. Every load failure and any PhotoPickerError from saving
 * go through failCropping, which reports the error, shows a toast and finishes without setting a
 * result.
 */
package com.dradatro.android.photopicker.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.toDrawable
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.photopicker.data.PhotoPickerError
import com.dradatro.android.photopicker.databinding.ActivityCropPhotoBinding
import com.dradatro.android.photopicker.util.FileUtil
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.MenuTintUtil
import com.dradatro.android.themes.ThemeUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.math.ceil
import kotlin.math.max

public class CropPhotoActivity : AppCompatActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val viewBinding by unsafeLazy { ActivityCropPhotoBinding.inflate(layoutInflater) }

    private lateinit var toolbar: Toolbar

    /**
     * Read from the "uriOutput" extra in onCreate; its path becomes the destination file when the
     * crop is saved.
     */
    internal lateinit var croppedImageUri: Uri

    /**
     * Stays false until the decoded bitmap is in the crop view, so the done item cannot be shown
     * before there is an image to crop.
     */
    internal var imageLoaded: Boolean = false

    @SuppressLint("SourceLockedOrientationActivity") // the activity is locked to portrait mode on non-tablet devices
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = viewBinding.root
        setContentView(view)

        val toolbar = viewBinding.cropPhotoToolbar as Toolbar
        this.toolbar = toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        if (!com.dradatro.android.util.DeviceUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // From API 34 the typed overload is used; older releases get an untyped Parcelable and
        // safe-cast it, so a missing or non-Uri extra becomes null and checkNotNull throws
        // IllegalStateException before any loading starts.
        val croppedImageUri = if (Build.VERSION.SDK_INT >= 34) intent.getParcelableExtra("uriOutput", Uri::class.java) else intent.getParcelableExtra<Parcelable>("uriOutput") as? Uri
        checkNotNull(croppedImageUri) { "CropPhotoActivity opened without output uri" }
        this.croppedImageUri = croppedImageUri

        val inputImageUri = if (Build.VERSION.SDK_INT >= 34) intent.getParcelableExtra("uriInput", Uri::class.java) else intent.getParcelableExtra<Parcelable>("uriInput") as? Uri
        checkNotNull(inputImageUri) { "CropPhotoActivity opened without input uri" }

        // Option 2 selects a 2.35 ratio; any other value, including a missing extra read as 0,
        // gives a square 1.0 crop.
        val aspectRatio = when (intent.getIntExtra("cropOption", 0)) {
            2 -> 2.35f
            else -> 1.0f
        }

        with(viewBinding) {
            imageLoaded = false

            // The display size is read on the main thread and captured by the loading coroutine,
            // where it bounds the sample size.
            val screenWidth: Int
            val screenHeight: Int
            @Suppress("DEPRECATION")
            (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.run {
                val size = Point()
                getSize(size)
                screenWidth = size.x
                screenHeight = size.y
            }

            lifecycleScope.launch(Dispatchers.IO) {
                runCatching {
                    // When the limit is hit, the TimeoutCancellationException is caught by
                    // runCatching like any other failure and ends in failCropping.
                    withTimeout(15_000L) {
                        val cropView = cropView
                        cropView.imageRotation = FileUtil.getExifRotation(cropView.context, inputImageUri)

                        // With inJustDecodeBounds only outWidth and outHeight are filled and no
                        // bitmap is returned; because this read consumes the stream, a second
                        // stream is opened for the real decode.
                        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        FileUtil.openInputStream(cropView.context, inputImageUri).use {
                            BitmapFactory.decodeStream(it, null, options)
                        }

                        // For rotations other than 0 and ±180 the view gets width and height
                        // swapped, because a quarter turn lays the image on its side; the raw
                        // stream size below is still used for sampling.
                        if (cropView.imageRotation == 0 || cropView.imageRotation == -180 || cropView.imageRotation == 180) {
                            cropView.imageWidth = options.outWidth
                            cropView.imageHeight = options.outHeight
                        } else {
                            cropView.imageWidth = options.outHeight
                            cropView.imageHeight = options.outWidth
                        }

                        val imageWidth = options.outWidth
                        val imageHeight = options.outHeight

                        // downsample images larger than the screen
                        val inSampleSize = if (imageWidth > screenWidth && imageWidth > screenHeight || imageHeight > screenHeight && imageHeight > screenWidth) {
                            val widthRatio = ceil(imageWidth / screenWidth.toFloat()).toInt()
                            val heightRatio = ceil(imageHeight / screenHeight.toFloat()).toInt()

                            max(widthRatio, heightRatio)
                        } else {
                            1
                        }

                        options.inSampleSize = inSampleSize
                        options.inJustDecodeBounds = false

                        val loaded = FileUtil.openInputStream(cropView.context, inputImageUri).use {
                            BitmapFactory.decodeStream(it, null, options)
                        }
                        // Throws IllegalArgumentException when the stream cannot be decoded;
                        // runCatching turns this into a LOADING_FILE_FAILED error.
                        requireNotNull(loaded) { "Could not decode image" }

                        // The loaded bitmap is recycled right after rotation, so this branch
                        // relies on rotateBitmap returning a different bitmap object.
                        val sampledBitmap = if (cropView.imageRotation != 0) {
                            FileUtil.rotateBitmap(loaded, cropView.imageRotation).also { loaded.recycle() }
                        } else {
                            loaded
                        }

                        // View changes and setting imageLoaded happen on the main thread.
                        withContext(Dispatchers.Main) {
                            progressBar.isGone = true
                            with(cropView) {
                                originalFileUri = inputImageUri
                                this.aspectRatio = aspectRatio
                                setImageDrawable(sampledBitmap.toDrawable(context.resources))
                                updateCropFrame()
                                imageLoaded = true
                                // Triggers onPrepareOptionsMenu, which now shows the done item.
                                this@CropPhotoActivity.invalidateOptionsMenu()
                            }
                        }
                    }
                }.onFailure {
                    // Every throwable from loading is wrapped as LOADING_FILE_FAILED, so the user
                    // sees the load error message.
                    CropPhotoActivity.failCropping(
                        this@CropPhotoActivity,
                        PhotoPickerError(
                            PhotoPickerError.Type.LOADING_FILE_FAILED,
                            it
                        )

                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_crop_photo, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Going up cancels without saving anything.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            R.id.menu_crop_photo_done -> {
                // The done item is replaced with a progress view, and the crop view is disabled so
                // the frame cannot change while it is being saved.
                item.setActionView(R.layout.crop_photo_action_view_progress)
                item.expandActionView()
                viewBinding.cropView.isEnabled = false
                lifecycleScope.launch(Dispatchers.IO) {
                    val destinationImageFile = File(croppedImageUri.path!!)
                    try {
                        // Only PhotoPickerError is caught here; on success the caller receives the
                        // destination as a file Uri under "photoPath".
                        viewBinding.cropView.saveCroppedImage(destinationImageFile)
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("photoPath", destinationImageFile.toUri())
                        )
                        finish()
                    } catch (exception: PhotoPickerError) {
                        failCropping(this@CropPhotoActivity, exception)
                    }
                }
            }
        }

        // Returns true for every item id, including ones not handled above.
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        MenuTintUtil.tintMenu(ThemeUtil.getColor(androidx.appcompat.R.attr.colorControlNormal, toolbar.context), menu)
        // findItem may return null, so the safe call skips the visibility change when the done
        // item is absent.
        menu.findItem(R.id.menu_crop_photo_done)?.isVisible = imageLoaded
        return true
    }

    override fun onStart() {
        super.onStart()
        // Paired with activityStopped in onStop, so the monitor sees this activity's start and
        // stop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    public companion object {

        /**
         * SAVING_FILE_FAILED shows the crop error and every other type shows the load error. The
         * toast and finish run on the main thread, and since no result is set, the caller receives
         * RESULT_CANCELED.
         */
        private suspend fun failCropping(activity: CropPhotoActivity, exception: PhotoPickerError) {
            exception.reportError()
            val errorMessageResId = when (exception.type) {
                PhotoPickerError.Type.SAVING_FILE_FAILED -> R.string.photo_picker_error_image_crop
                else -> R.string.photo_picker_error_image_load
            }
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, errorMessageResId, Toast.LENGTH_SHORT).show()
                activity.finish()
            }
        }

    }

}
