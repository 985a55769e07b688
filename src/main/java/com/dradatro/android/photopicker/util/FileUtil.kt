/*
 * Handles the photo picker's files: it names timestamped JPEGs in the app's external pictures
 * directory, finds the image Uri after a pick or capture, reads rotation, and writes a downscaled,
 * upright JPEG copy. resizeAndSaveImage drives the main path: it gets the rotation from
 * getExifRotation, decodes the bounds, then decodes a subsampled bitmap, scales and rotates it,
 * and compresses it to the destination. photoFile is shared state that getImageUri falls back to
 * when the result Intent has no data.
 */
package com.dradatro.android.photopicker.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.photopicker.PhotoInfo
import com.dradatro.android.photopicker.data.PhotoPickerError
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

@Instrumented
internal object FileUtil {
    /**
     * Lazily set by getImageUri to last_added_photo.jpg if still null when needed.
     */
    internal var photoFile: File? = null

    @SuppressLint("SimpleDateFormat")
    internal fun createTimestampedFile(context: Context, filePrefix: String, fileSuffix: String): File {
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // Second resolution only, so two calls in the same second with equal prefix and suffix
        // return the same File.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd_HH_mm_ss")
        return File(storageDir, "$filePrefix${simpleDateFormat.format(Date())}$fileSuffix.jpg")
    }

    //returns Exif rotation in degrees
    internal fun getExifRotation(context: Context, imageUri: Uri): Int {
        try {
            // A null stream throws here and is caught at the end, giving 0.
            val stream = openInputStream(context, imageUri)!!
            val exifInterface = stream.use { ExifInterface(it) }
            // Flipped and transposed orientations fall to else and count as 0, and ROTATE_270 is
            // returned as the equivalent -90.
            when (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                ExifInterface.ORIENTATION_UNDEFINED -> {
                    // no Exif orientation, fall back to the media store
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                ExifInterface.ORIENTATION_ROTATE_270 -> return -90
                ExifInterface.ORIENTATION_ROTATE_180 -> return -180
                else -> return 0
            }

            // Reached only when Exif has no orientation tag; it asks the MediaStore ORIENTATION
            // column instead.
            val cursor = context.contentResolver.query(imageUri, arrayOf(MediaStore.Images.ImageColumns.ORIENTATION), null, null, null)
                ?: return 0
            var rotation = 0
            try {
                // An empty cursor makes getInt throw, and the empty catch then leaves rotation at
                // 0.
                cursor.moveToFirst()
                rotation = cursor.getInt(0)
            } catch (t: Throwable) {
            }
            cursor.close()
            return rotation
        } catch (ignored: Exception) {
        }

        return 0
    }

    internal fun openInputStream(context: Context, uri: Uri?): InputStream? {
        return try {
            // Only FileNotFoundException becomes null; a null uri throws from the !! to the
            // caller.
            context.contentResolver.openInputStream(uri!!)
        } catch (e: FileNotFoundException) {
            null
        }
    }

    internal fun rotateBitmap(bitmap: Bitmap, rotationAngle: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height

        val matrix = Matrix()
        matrix.postRotate(rotationAngle.toFloat())

        // Returns a new bitmap rotated about the origin-based matrix with filtering; the source
        // bitmap is left as is.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * Uses the Uri in the result Intent when present; otherwise it uses the file the camera is
     * expected to have written to.
     */
    internal fun getImageUri(context: Context, data: Intent?): Uri = data?.data
        ?: run {
            if (photoFile == null)
                photoFile = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "last_added_photo.jpg")
            Uri.fromFile(photoFile)
        }

    internal fun resizeAndSaveImage(imageUri: Uri, destination: File, maxDimensionInPixels: Int, shouldMaximizeHeight: Boolean, context: Context): PhotoInfo {
        val rotation = getExifRotation(context, imageUri)
        val options = BitmapFactory.Options()
        // First pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true
        var stream = context.contentResolver.openInputStream(imageUri) ?: throw PhotoPickerError(PhotoPickerError.Type.SAVING_FILE_FAILED)
        BitmapFactoryInstrumentation.decodeStream(stream, null, options)
        stream.close()

        val originalHeight = options.outHeight
        val originalWidth = options.outWidth
        var inSampleSize = 1

        if (originalHeight > maxDimensionInPixels || originalWidth > maxDimensionInPixels) {
            // Picks the smaller side, e.g. 4000x3000 with max 1000 gives 3000/1000 = 3, which
            // BitmapFactory rounds down to 2, decoding 2000x1500. For 1200x900 it gives 0, which
            // the decoder treats as 1.
            val maximumDimensionInPixels = if (originalWidth > originalHeight) originalHeight else originalWidth
            inSampleSize = (maximumDimensionInPixels / maxDimensionInPixels.toFloat()).toInt()
        }

        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false

        // Reopened because the first decode consumed the stream.
        stream = context.contentResolver.openInputStream(imageUri) ?: throw PhotoPickerError(PhotoPickerError.Type.SAVING_FILE_FAILED)
        val thumbnailBitmap: Bitmap? = BitmapFactoryInstrumentation.decodeStream(stream, null, options)
        stream.close()
        // decodeStream returns null for data it cannot decode.
        if (thumbnailBitmap == null) {
            throw PhotoPickerError(PhotoPickerError.Type.SAVING_FILE_FAILED)
        }

        val outWidth: Int
        val outHeight: Int
        val inWidth = thumbnailBitmap.width
        val inHeight = thumbnailBitmap.height

        if (inWidth > maxDimensionInPixels || inHeight > maxDimensionInPixels) {
            // The height is fixed at max for portrait images when shouldMaximizeHeight is true, or
            // for landscape and square ones when it is false. For example, 2000x1500 with max 1000
            // and false gives outWidth 1333 and outHeight 1000.
            if (shouldMaximizeHeight == inWidth < inHeight) {
                outWidth = (inWidth.toFloat() / inHeight * maxDimensionInPixels).toInt()
                outHeight = maxDimensionInPixels
            } else {
                outWidth = maxDimensionInPixels
                outHeight = (inHeight.toFloat() / inWidth * maxDimensionInPixels).toInt()
            }
        } else {
            // Images already within the limit keep their size, so the scale factors below are 1.
            outWidth = inWidth
            outHeight = inHeight
        }

        val scaleWidth = outWidth.toFloat() / inWidth
        val scaleHeight = outHeight.toFloat() / inHeight
        val scaleMatrix = Matrix()
        scaleMatrix.preScale(scaleWidth, scaleHeight)
        // preRotate pre-concatenates, so pixels are rotated first and then scaled; the two factors
        // differ only by integer truncation, since the aspect ratio is kept.
        scaleMatrix.preRotate(rotation.toFloat())

        val scaledBitmap = Bitmap.createBitmap(thumbnailBitmap, 0, 0, inWidth, inHeight, scaleMatrix, true)
        // Creates missing parent directories before FileOutputStream opens the destination.
        destination.parentFile?.mkdirs()
        // JPEG at quality 80; use closes the stream even if compress throws.
        BufferedOutputStream(FileOutputStream(destination)).use { bos ->
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
            bos.flush()
        }

        // Both bitmaps are recycled only after the file is written.
        scaledBitmap.recycle()
        thumbnailBitmap.recycle()

        val fileSize = destination.length().toInt()
        // 90 % 180 and -90 % 180 are non-zero, so the axes swap; -180 % 180 is 0, so they are
        // kept.
        val width = if (rotation % 180 == 0) outWidth else outHeight
        val height = if (rotation % 180 == 0) outHeight else outWidth

        return PhotoInfo(width, height, fileSize)
    }
}
