/*
 * Builds a shareable picture from the values and optional route trace passed in the
 * "imageShareData" extra, laid out by an ImageLayoutProvider over a background that is either a
 * picked photo or one of two preset drawables. The photo picker calls back into onPhotoSelected,
 * while the three selection tiles switch between photo mode and preset mode through
 * photoPickingEnabled and selectedBitmap. Those two fields also decide whether the share menu item
 * is enabled. Sharing renders the preview view to a bitmap, writes it as a PNG into the external
 * cache and hands a FileProvider URI to a send chooser. Each change to the layout provider is
 * followed by a push into layoutUpdates.
 */
package com.dradatro.android.imageshare

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.annotation.DrawableRes
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.view.toBitmap

import com.google.maps.android.PolyUtil
import com.dradatro.android.imageshare.providers.ImageLayoutProvider
import com.dradatro.android.logging.Logger
import com.dradatro.android.photopicker.PhotoInfo
import com.dradatro.android.photopicker.PhotoPickerInterface
import com.dradatro.android.photopicker.PhotoPickerUtils
import com.dradatro.android.themes.MenuTintUtil
import com.dradatro.android.tracking.TrackingProvider

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable

class ImageShareActivity : AppCompatActivity(), PhotoPickerInterface {

    companion object

    /**
     * True in photo mode and false after a preset is applied; it gates the preview and placeholder
     * taps and feeds the share-enable rule in onResume.
     */
    private var photoPickingEnabled = true

    lateinit var previewView: LayoutRendererImageView
    lateinit var progress: ProgressBar
    lateinit var placeholderLayout: FrameLayout
    private var shareMenuItem: MenuItem? = null
    /**
     * Holds the running render-and-save chain so onStop can dispose it.
     */
    private var shareDisposable: Disposable? = null

    private val layoutProvider = ImageLayoutProvider(this)

    private var imageTypeView: ImageTypeSelectionView? = null
    private var presetImageView: ImageTypeSelectionView? = null
    private var presetImageAlternativeView: ImageTypeSelectionView? = null
    /**
     * Holds the trace as a polyline string, URI-escaped with Uri.encode.
     */
    private var encodedTrace: String? = null
    /**
     * The last picked photo, kept across preset switches so returning to photo mode can restore
     * it.
     */
    private var selectedBitmap: Bitmap? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes this activity as the PhotoPickerInterface, so a completed pick arrives in
        // onPhotoSelected.
        PhotoPickerUtils.onActivityResult(this, requestCode, resultCode, data, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_share)

        previewView = findViewById(R.id.preview)
        placeholderLayout = findViewById(R.id.placeholder)
        progress = findViewById(R.id.progress)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        previewView.setLayoutProvider(layoutProvider)
        // With a preset background photoPickingEnabled is false, so tapping the image does
        // nothing.
        previewView.setOnClickListener {
            if (photoPickingEnabled)
                openPhotoPicker()
        }
        placeholderLayout.setOnClickListener {
            if (photoPickingEnabled)
                openPhotoPicker()
        }

        imageTypeView = findViewById(R.id.typeImage)
        imageTypeView?.setImageResource(R.drawable.camera_icon_add)
        imageTypeView?.setDrawBorder(true)
        // Besides restoring the photo, restoreSelectedState always reopens the picker.
        imageTypeView?.setOnClickListener {
            clearSelectionBorders()
            imageTypeView?.setDrawBorder(true)
            restoreSelectedState()
        }

        presetImageView = findViewById(R.id.typePresetImage)
        presetImageView?.setImageResource(R.drawable.image_share_preselected_1)
        presetImageView?.setOnClickListener {
            clearSelectionBorders()
            presetImageView?.setDrawBorder(true)
            applyPresetImage(R.drawable.image_share_preselected_1)
        }

        presetImageAlternativeView = findViewById(R.id.typePresetImageAlternative)
        presetImageAlternativeView?.setImageResource(R.drawable.image_share_preselected_2)
        presetImageAlternativeView?.setOnClickListener {
            clearSelectionBorders()
            presetImageAlternativeView?.setDrawBorder(true)
            applyPresetImage(R.drawable.image_share_preselected_2)
        }

        // A null intent or null extras also fail the "!= true" test, so any missing data finishes
        // the activity before the provider is filled.
        if (intent?.extras?.containsKey("imageShareData") != true) {
            finish()
            return
        }

        // The "as" cast throws if getParcelable returns null even though the key exists.
        val data = intent?.extras?.getParcelable<ImageShareData>("imageShareData") as ImageShareData

        layoutProvider.sportTypeView.text = data.sportTypeName
        layoutProvider.layoutUpdates.onNext(0)
        layoutProvider.setValue(layoutProvider.value1View, data.valueLeft.iconResId, data.valueLeft.value, data.valueLeft.unit)
        layoutProvider.setValue(layoutProvider.value2View, data.valueCenter.iconResId, data.valueCenter.value, data.valueCenter.unit)
        layoutProvider.setValue(layoutProvider.value3View, data.valueRight.iconResId, data.valueRight.value, data.valueRight.unit)
        // The trace is optional; without it the provider gets no trace points and encodedTrace
        // stays null.
        data.trace?.let { trace ->
            layoutProvider.tracePoints = trace
            layoutProvider.drawTrace()
            layoutProvider.layoutUpdates.onNext(0)
            encodedTrace = Uri.encode(PolyUtil.encode(trace))
        }

        TrackingProvider.getInstance().tracker.reportScreenView(this, "share_activity_image")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_image_share, menu)

        shareMenuItem = menu?.findItem(R.id.menu_image_share)
        // Sharing stays disabled until a photo is picked or a preset is applied, and onResume
        // recomputes it later.
        shareMenuItem?.isEnabled = false

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        MenuTintUtil.tintMenu(menu, Color.WHITE)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PhotoPickerUtils.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun getMaxPhotoSize(): Int = 2500

    override fun getPhotoFilePrefix(): String = "dradatro_sharing_"

    /**
     * Switches to photo mode visuals: the placeholder hides, the preview shows, and the own-photo
     * tile becomes the selected tile showing the same bitmap.
     */
    override fun onPhotoSelected(filePath: Uri, selectionData: PhotoInfo) {
        shareMenuItem?.isEnabled = true
        placeholderLayout.visibility = View.INVISIBLE
        previewView.visibility = View.VISIBLE

        // Decodes the whole image on the calling thread.
        selectedBitmap = MediaStore.Images.Media.getBitmap(contentResolver, filePath)

        layoutProvider.imageView.setImageBitmap(selectedBitmap!!)
        layoutProvider.layoutUpdates.onNext(0)
        imageTypeView?.setImageBitmap(selectedBitmap!!)

        clearSelectionBorders()
        imageTypeView?.setDrawBorder(true)
    }

    /**
     * While a share is in progress, the menu item and the tiles are disabled so the background
     * cannot change under the render.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when {
            item?.itemId == R.id.menu_image_share -> {
                TrackingProvider.getInstance().tracker.reportEvent(this, "social_sharing", "share.activity.image", null, null)
                progress.visibility = View.VISIBLE
                shareMenuItem?.isEnabled = false
                setBackgroundSelectionsClickable(false)
                // Because of subscribeOn(Schedulers.io()), the callable that renders previewView
                // and the file write run on the io thread, and both outcomes are handled on the
                // main thread.
                shareDisposable = Single
                        .fromCallable(Callable { previewView.toBitmap() })
                        .flatMapMaybe { bitmap -> saveBitmapAsUri(bitmap) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ uri ->
                            progress.visibility = View.GONE
                            // When the activity is finishing, no chooser is launched, but the
                            // tiles are still re-enabled; the share item stays disabled until
                            // onResume recomputes it.
                            if (!isFinishing) {
                                shareImageUri("image/png", uri)
                            }
                            setBackgroundSelectionsClickable(true)
                        }, { throwable ->
                            Logger.e("image_share", "failed to generate bitmap", throwable)
                            // Exceptions from rendering or from the file write inside
                            // saveBitmapAsUri's callable end up here and restore the controls.
                            progress.visibility = View.GONE
                            shareMenuItem?.isEnabled = true
                            setBackgroundSelectionsClickable(true)
                        })
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: after a preset, photoPickingEnabled is false and the item is enabled; in photo
        // mode with no pick yet, false || false leaves it disabled.
        shareMenuItem?.isEnabled = !photoPickingEnabled || selectedBitmap != null
    }

    override fun onStop() {
        super.onStop()
        // Disposing stops the callbacks from touching views after stop, so the progress bar and
        // the tiles are reset here instead.
        shareDisposable?.dispose()
        progress.visibility = View.GONE
        setBackgroundSelectionsClickable(true)
    }

    private fun setBackgroundSelectionsClickable(clickable: Boolean) {
        imageTypeView?.isClickable = clickable
        presetImageView?.isClickable = clickable
        presetImageAlternativeView?.isClickable = clickable
    }

    private fun shareImageUri(mimeType: String, uri: Uri) {
        val intent = Intent(Intent.ACTION_SEND)
        // The read grant lets the receiving app open the content URI, and it is attached to the
        // chooser's target intent.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = mimeType
        startActivity(Intent.createChooser(intent, getString(R.string.image_share_menu_share)))
    }

    private fun clearSelectionBorders() {
        imageTypeView?.setDrawBorder(false)
        presetImageView?.setDrawBorder(false)
        presetImageAlternativeView?.setDrawBorder(false)
    }

    /**
     * Writes to the fixed name "rt-share.png", so each share overwrites the previous file, then
     * returns a content URI under the FileProvider authority string. The work is deferred until
     * subscription, so the try only guards building the Maybe.
     */
    private fun saveBitmapAsUri(bitmap: Bitmap): Maybe<Uri> {
        return try {
            Maybe.fromCallable(Callable {
                val downloadedImage = File(externalCacheDir, "rt-share.png")

                FileOutputStream(downloadedImage).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                }

                return@Callable FileProvider.getUriForFile(
                        this,
                        getString(R.string.image_share_file_provider_authority),
                        downloadedImage
                )
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Maybe.empty()
        }

    }

    /**
     * Leaves selectedBitmap alone, so choosing the own-photo tile later restores the earlier pick;
     * it also enables sharing even if no photo was ever chosen.
     */
    private fun applyPresetImage(@DrawableRes resourceId: Int) {
        photoPickingEnabled = false
        shareMenuItem?.isEnabled = true
        // The gradient and trace layers are made visible again in case they were hidden, with an
        // update pushed after each change.
        layoutProvider.gradientsView.visibility = View.VISIBLE
        layoutProvider.layoutUpdates.onNext(0)
        layoutProvider.mapTraceView.visibility = View.VISIBLE
        layoutProvider.layoutUpdates.onNext(0)

        val bitmap = BitmapFactory.decodeResource(resources, resourceId)
        layoutProvider.imageView.setImageBitmap(bitmap)
        layoutProvider.layoutUpdates.onNext(0)

        placeholderLayout.visibility = View.INVISIBLE
        previewView.visibility = View.VISIBLE
    }

    /**
     * Shows the placeholder and disables sharing when no photo has been picked; otherwise it
     * restores the photo, and in both cases it reopens the picker.
     */
    private fun restoreSelectedState() {
        photoPickingEnabled = true
        layoutProvider.gradientsView.visibility = View.VISIBLE
        layoutProvider.layoutUpdates.onNext(0)
        layoutProvider.mapTraceView.visibility = View.VISIBLE
        layoutProvider.layoutUpdates.onNext(0)
        selectedBitmap?.let { bitmap ->
            layoutProvider.imageView.setImageBitmap(bitmap)
            layoutProvider.layoutUpdates.onNext(0)
        }

        placeholderLayout.visibility = if (selectedBitmap == null) View.VISIBLE else View.INVISIBLE
        previewView.visibility = if (selectedBitmap == null) View.INVISIBLE else View.VISIBLE
        shareMenuItem?.isEnabled = selectedBitmap != null

        openPhotoPicker()
    }

    /**
     * Opens the photo picker to choose a picture.
     */
    private fun openPhotoPicker() {
        val uploadDialogTitle = getString(R.string.image_share_add_picture)
        PhotoPickerUtils.showPhotoPicker(this,
                uploadDialogTitle, true)
    }

}
