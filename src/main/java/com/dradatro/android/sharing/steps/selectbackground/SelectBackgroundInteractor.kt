/*
 * Provides the data for background selection. One method reads the content URIs of the 11 most
 * recently taken images from MediaStore. The other loads remote shareable backgrounds filtered by
 * tags and owner and maps them to the adapter's background model.
 */
package com.dradatro.android.sharing.steps.selectbackground

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.os.bundleOf
import com.dradatro.android.network.photos.RtNetworkPhotos
import com.dradatro.android.network.photos.data.background.ShareableBackground
import com.dradatro.android.network.photos.data.background.ShareableBackgroundFilter
import com.dradatro.android.sharing.steps.selectbackground.SelectDradatroBackgroundAdapter.DradatroBackground
import io.reactivex.internal.operators.single.SingleMap

class SelectBackgroundInteractor(private val context: Context) : SelectBackgroundContract.Interactor {

    @SuppressLint("InlinedApi")
    override fun getRecentImageUris(): ArrayList<Uri> {
        val imageUris = ArrayList<Uri>()
        val imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        // Only _ID is read, because each URI is rebuilt from it.
        val projection = arrayOf(MediaStore.Images.ImageColumns._ID)

        val query: Cursor?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            query = context.contentResolver.query(
                imagesUri, projection, bundleOf(
                    ContentResolver.QUERY_ARG_LIMIT to 11,
                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER to MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC",
                ), null
            )
        } else {
            query = context.contentResolver.query(
                imagesUri, projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN +
                        " DESC LIMIT 11"
            )
        }

        // A null cursor yields an empty list. use closes the cursor after reading.
        query?.use { cursor ->
            val columnIndexID =
                cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            while (cursor.moveToNext()) {
                val id = cursor.getString(columnIndexID)
                // For example, id 42 becomes EXTERNAL_CONTENT_URI with "/42" appended.
                val contentUri = Uri.withAppendedPath(imagesUri, id)
                imageUris.add(contentUri)
            }
        }

        return imageUris
    }

    /**
     * Wraps the network Single, so nothing is fetched until the returned Single is subscribed.
     * Each emitted list is mapped element by element.
     */
    override fun loadDradatroBackgrounds(
        ownerType: String?,
        ownerId: String?,
        backgroundTags: List<String>
    ): SingleMap<List<ShareableBackground>, List<DradatroBackground>> =
        SingleMap(
            RtNetworkPhotos.loadShareableBackgrounds(
                ShareableBackgroundFilter(
                    tags = backgroundTags,
                    ownerType = ownerType,
                    ownerId = ownerId
                )
            )
        ) { backgrounds ->
            backgrounds.map {
                // Only the thumbnail URI, the full-size URI and the name are carried over.
                DradatroBackground(
                    thumbnailUri = it.thumbnailUri,
                    fullsizeUri = it.fullSizeUri,
                    name = it.name
                )
            }
        }
}
