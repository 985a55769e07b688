/*
 * Serves the progress-photo camera screen: it loads the newest gallery image as a small thumbnail,
 * reads a photo's taken-at time, reports the user's stored weight and body fat, decodes a captured
 * picture, saves it through the repository and sends a tracking event. Most methods move their
 * work onto the injected IO dispatcher with withContext. The two user-value getters do not, and
 * run on the caller's dispatcher. The only state touched outside the repository is the settings
 * counter that saveImage resets.
 */
package com.dradatro.android.results.features.garrivik.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.ResultsApplication
import com.dradatro.android.results.features.garrivik.camera.model.ProgressPictureRawInfo
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.BitmapUtil
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GarriVikCameraInteractor(
    private val repo: ProgressPicRepo,
    private val ioDispatcher: CoroutineDispatcher,
    private val adjustTracker: AdjustTracker
) : GarriVikCameraContract.Interactor {

    @SuppressLint("InlinedApi", "Range")
    override suspend fun getFirstImageFromCameraRoll() = withContext(ioDispatcher) {
        val context = DradatroBaseApplication.instance!!
        val hasReadPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // Without read permission the method returns null, the same result as an empty gallery,
        // and no query is made.
        if (!hasReadPermission) return@withContext null

        val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN)
        // Both branches ask for one row sorted by DATE_TAKEN descending. On R and later, sort and
        // limit go in a query bundle. Older versions append "LIMIT 1" to the sort-order string
        // instead.
        val query: (ContentResolver) -> Cursor? = { cr ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val args = bundleOf(
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER to "${MediaStore.Images.Media.DATE_TAKEN} DESC",
                    ContentResolver.QUERY_ARG_LIMIT to 1
                )
                cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, args, null)
            } else {
                cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "${MediaStore.Images.Media.DATE_TAKEN} DESC LIMIT 1")
            }
        }
        // use closes the cursor after reading. A null cursor or one with no rows yields null.
        query(context.contentResolver).use {
            if (it != null && it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                val rowUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                // The same dimension is used for width and height, so a 48px value requests a
                // bitmap sampled for 48x48.
                val imageSideLength = context.resources.getDimensionPixelSize(R.dimen.progress_camera_icon_size)
                BitmapUtil.decodeSampledBitmap(rowUri, imageSideLength, imageSideLength)
            } else null
        }
    }

    @SuppressLint("InlinedApi")
    override suspend fun getTakenAtTimestampForPhotoUri(photoUri: Uri) = withContext(ioDispatcher) {
        val fileProjection = arrayOf(MediaStore.Images.Media.DATE_TAKEN)
        // Exceptions, a null cursor and an empty cursor all give 0L, so callers cannot tell a
        // failure apart from a missing date.
        try {
            ResultsApplication.getInstance().contentResolver.query(photoUri, fileProjection, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN))
                } else 0L
            }
        } catch (e: Exception) {
            0L
        }
    }

    override suspend fun getUserBodyFat(): Float {
        with(repo.userRepo.bodyFatPercentage) {
            // -1 marks a value that is still at its default, meaning the user never set it.
            if (isDefault) return -1f
            return invoke()
        }
    }

    override suspend fun getUserWeight(): Float {
        with(repo.userRepo.weight) {
            if (isDefault) return -1f
            return invoke()
        }
    }

    override suspend fun loadBitmap(data: ProgressPictureRawInfo): Bitmap = withContext(ioDispatcher) {
        data.decodeAndRotateSampledBitmapFromData()
    }

    override suspend fun saveImage(
        bitmap: Bitmap,
        weight: Float,
        bodyFat: Float,
        takenAt: Long
    ) {
        withContext(ioDispatcher) {
            // The card counter is reset before the save, so the reset still happens if
            // saveProgressPic throws.
            ResultsSettings.appSettings.progressPicCardShownCount.set(0)
            repo.saveProgressPic(bitmap, weight, bodyFat, takenAt)
        }
    }

    override suspend fun trackProgressPicSaved() {
        withContext(ioDispatcher) {
            // The category and action are fixed strings, so every saved photo sends an identical
            // event.
            adjustTracker.trackFeatureInteraction(
                "Progress Photo Interaction",
                "photo taken"
            )
        }
    }
}
