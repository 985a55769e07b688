package com.dradatro.android.photopicker

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import com.dradatro.android.photopicker.util.FileUtil
import java.io.File
import java.io.IOException
import java.security.SecureRandom

class PhotoContentProvider : ContentProvider() {

    companion object {
        internal var photoToken = ""
        internal var lastAddedPhotoFile: File? = null
        internal var photoUri: Uri? = null
    }

    override fun onCreate(): Boolean {
        // The token is a random fraction of Long.MAX_VALUE truncated to a Long, so its decimal
        // string has at most 19 digits; without a context nothing is set and onCreate returns
        // false.
        context?.let { context ->
            photoToken = (SecureRandom().nextDouble() * Long.MAX_VALUE).toLong().toString()
            photoUri = Uri.parse(
                "content://".plus(context.packageName + ".TakenPhotoContentProvider")
                    .plus("/photo/").plus(photoToken)
            )

            return true
        }
        return false
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (lastAddedPhotoFile == null) {
            context!!.let {
                // An already set shared FileUtil.photoFile is reused, so both sides point at the
                // same file.
                if (FileUtil.photoFile == null) {
                    FileUtil.photoFile = File(
                        it.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "last_added_photo.jpg"
                    )
                }

                lastAddedPhotoFile = FileUtil.photoFile
            }
        }

        val lastAddedPhotoFile = lastAddedPhotoFile
        if (lastAddedPhotoFile != null && !lastAddedPhotoFile.exists()) {
            try {
                lastAddedPhotoFile.createNewFile()
            } catch (e: IOException) {
                // do nothing
            }
        }

        return if (photoToken == uri.lastPathSegment) {
            ParcelFileDescriptor.open(lastAddedPhotoFile!!, ParcelFileDescriptor.MODE_READ_ONLY or ParcelFileDescriptor.MODE_WRITE_ONLY)
        } else {
            null
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int = 0
}
