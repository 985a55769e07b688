/*
 * Stores progress photos as JPEG files in app-private storage, records each one as a row through
 * the content provider, and can also copy the image into the device gallery. saveProgressPic runs
 * in a fixed order. It writes the file named from the timestamp, then inserts the row inside
 * begin/commit, then sets the before or after flags, then does the optional MediaStore copy.
 * Deletion only removes the file, which it finds again from the row's createdAt. Because of this,
 * a row's createdAt must stay equal to the timestamp its file was named with.
 */
package com.dradatro.android.results.features.garrivik.db

import android.content.Context
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.common.util.CommonUtils
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.util.permission.ResultsPermissionHelper
import com.dradatro.android.user2.UserRepo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProgressPicRepo(
    private val context: Context,
    private val contentProvider: ProgressPicContentProviderManager,
    private val ioDispatcher: CoroutineDispatcher,
    val userRepo: UserRepo
) {

    /**
     * EXIF date-time pattern, fixed to Locale.US so the digits are written the same way on every
     * device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)

    /**
     * Launches on GlobalScope, so it returns at once and the delete outlives the caller. Failures
     * are swallowed, and the database row is left untouched.
     */
    fun deleteProgressPic(progressPic: ProgressPic.Row) {
        GlobalScope.launch(ioDispatcher) {
            try {
                getFileForRow(progressPic).delete()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A weight or bodyFat of -1f means "not given", and that field stays unset on the row.
     */
    suspend fun saveProgressPic(bitmap: Bitmap, weight: Float, bodyFat: Float, timestamp: Long) = withContext(ioDispatcher) {
        // A recycled bitmap cannot be compressed, so nothing is written or inserted.
        if (bitmap.isRecycled) return@withContext
        val file = getFileForTimestamp(timestamp)

        saveImageToDisk(bitmap, file)
        withContext(ioDispatcher) {
            val userId = userRepo.userId.invoke()
            val progressPic = ProgressPic.Row().also {
                it.createdAt = timestamp
                it.takenAt = timestamp
                if (weight != -1f) {
                    it.userWeight = weight
                }
                if (bodyFat != -1f) {
                    it.userBodyFat = bodyFat
                }
                it.resourceId = CommonUtils.createResourceId()
                it.userId = userId
                it.trainingPlanStatusId = TrainingPlanModel.getActiveTrainingPlanStatusId()
                it.isDeleted = false
                it.isUpdatedLocal = true
                it.updatedAtLocal = System.currentTimeMillis()
                TrainingPlanContentProviderManager.getInstance(contentProvider.appContext).getCurrentTrainingWeek(userId)?.also { row ->
                    it.trainingWeekNumber = row.week
                    it.trainingWeekId = row.resourceId
                }
            }

            // Counted before the insert, so it excludes the new picture; 0 means this is the
            // user's first one.
            val count = contentProvider.countPics(userId)
            val contentUri = ProgressPicFacade.CONTENT_URI_PROGRESS_PIC
            val picValues = progressPic.toContentValues()
            // Stays -1 if the insert returns null. The returned Uri's whole text must parse as a
            // number, otherwise toLong throws and the catch rolls back.
            var newId = -1L
            try {
                contentProvider.begin()
                val insertedUri = contentProvider.contentResolver.insert(contentUri, picValues)
                if (insertedUri != null) {
                    newId = insertedUri.toString().toLong()
                }
                contentProvider.commit()
            } catch (e: Exception) {
                contentProvider.rollback()
            }

            // Example: with count 1, an existing before picture at createdAt 2000 and a new one at
            // 1000, the new row gets the isBeforePicture-first call and the old row the
            // isAfterPicture-first call. With count 3, only the new row is updated. A later new
            // picture is always flagged after.
            if (count == 0) {
                contentProvider.updatePicFlags(newId, "isBeforePicture", "isAfterPicture", userId)
            } else {
                val updateBeforePicture = count == 1
                val beforePicture = contentProvider.findBeforePicture(userId)
                // Both createdAt values must be non-null here, or !! throws.
                if (beforePicture != null && progressPic.createdAt!! < beforePicture.createdAt!!) {
                    contentProvider.updatePicFlags(newId, "isBeforePicture", "isAfterPicture", userId)
                    if (updateBeforePicture) {
                        contentProvider.updatePicFlags(beforePicture.rowId, "isAfterPicture", "isBeforePicture", userId)
                    }
                } else {
                    contentProvider.updatePicFlags(newId, "isAfterPicture", "isBeforePicture", userId)
                }
            }
            newId
        }

        // The setting is read on each save; the permission check only matters below Android Q.
        val saveToGalleryAllowed = ProgressPicRepo.Companion.hasStoragePermission(context) && ResultsSettings.getAppSettings().garriVikSaveToGallery.get()
        if (saveToGalleryAllowed) {
            val fileName = ProgressPicRepo.Companion.buildFileName(timestamp)
            // Only used on Q and later, as RELATIVE_PATH under DCIM.
            val directory = "DCIM" + File.separator + context.resources.getString(R.string.progress_pics_folder_name)

            withContext(ioDispatcher) {
                try {
                    val contentValues = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                        put(MediaStore.Images.Media.DESCRIPTION, fileName)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                        // MediaStore expects DATE_ADDED in seconds, hence the division by 1000.
                        put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (!directory.isNullOrBlank()) {
                                put(MediaStore.Images.Media.RELATIVE_PATH, directory)
                            }
                            // IS_PENDING 1 hides the entry from other apps until it is cleared to
                            // 0 after writing.
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }
                    }

                    val uri = context.contentResolver.insert(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                        else
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues
                    ) ?: return@withContext

                    context.contentResolver.openOutputStream(uri).use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it!!)
                    }

                    // EXIF is added after the JPEG is written, through a read-write descriptor. It
                    // records the current time, not the picture's timestamp.
                    context.contentResolver.openFileDescriptor(uri, "rw")?.use { fileDescriptor ->
                        FileInputStream(fileDescriptor.fileDescriptor).use {
                            val exif = ExifInterface(it)
                            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, dateFormat.format(Date()))
                            exif.saveAttributes()
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.clear()
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        context.contentResolver.update(uri, contentValues, null, null)
                    }
                } catch (e: Exception) {
                    APMUtils.logErrorOnce("Saving progress pic to gallery failed", e, false)
                }
            }
        }
    }

    /**
     * Creates missing parent directories and writes at JPEG quality 80. The returned file Uri is
     * not used by saveProgressPic.
     */
    suspend fun saveImageToDisk(bitmap: Bitmap, file: File): Uri {
        return withContext(ioDispatcher) {
            // Make sure that the directory exists
            file.parentFile?.mkdirs()
            file.createNewFile()

            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
            }

            Uri.fromFile(file)
        }
    }

    companion object {

        /**
         * Resolves the path through the application instance, not the constructor's context, so it
         * also works from the companion. The folder is "Results Progress Pics" under filesDir.
         */
        fun getFileForTimestamp(createdAt: Long): File {
            return File("${RtApplication.getInstance().filesDir.absoluteFile}${File.separator}Results Progress Pics${File.separator}${buildFileName(createdAt)}")
        }

        fun getFileForRow(progressPic: ProgressPic.Row): File {
            // A null createdAt is formatted as timestamp -1.
            return getFileForTimestamp(progressPic.createdAt ?: -1)
        }

        fun buildFileName(timestamp: Long): String {
            // Formats in the device's default locale and time zone, with millisecond precision.
            // Two pictures saved in the same millisecond share one name.
            return SimpleDateFormat("_yyyy-MM-dd_HH-mm-ss_SSS", Locale.getDefault()).format(Date(timestamp)) + ".jpg"
        }

        fun hasStoragePermission(context: Context): Boolean {
            // Below Q the helper is asked about permission 101. From Q on, inserting the app's own
            // MediaStore images needs no storage permission, so the method returns true.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ResultsPermissionHelper.getInstance().hasPermission(101, context)
            } else {
                true
            }
        }
    }
}
