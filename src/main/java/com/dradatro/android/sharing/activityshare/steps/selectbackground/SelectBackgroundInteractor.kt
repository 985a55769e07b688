/*
 * Supplies the two image sources for choosing a background: up to eleven of the device's newest
 * photos, read synchronously from the MediaStore, and the server's shareable backgrounds,
 * delivered as an Rx Single. Both produce Uris, so a caller can show either list the same way, and
 * server images also get a resized thumbnail Uri.
 */
package com.dradatro.android.sharing.activityshare.steps.selectbackground

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.dradatro.android.network.photos.PhotosEndpoint
import com.dradatro.android.network.photos.data.background.ShareableBackgroundStructure
import io.reactivex.Single
import java.io.File
import java.io.IOException
import kotlin.io.use

class SelectBackgroundInteractor(private val context: Context, private val photosEndpoint: PhotosEndpoint) : SelectBackgroundContract.Interactor {
    @Throws(IOException::class)
    override fun loadUserImages(): List<Uri> {
        val result = ArrayList<Uri>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        // The sort order string also carries a LIMIT clause, so the query returns at most 11 rows,
        // newest DATE_TAKEN first.
        val cursor = context.contentResolver.query(uri, projection, null, null, "${MediaStore.Images.Media.DATE_TAKEN} DESC LIMIT 11")

        // A null cursor skips the loop and an empty list is returned; use closes the cursor even
        // if reading a row throws.
        cursor?.use {
            val pathColumnId = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            while (it.moveToNext()) {
                val path = it.getString(pathColumnId)
                val image = Uri.fromFile(File(path))
                result.add(image)
            }
        }
        return result
    }

    override fun loadDradatroBackgrounds(): Single<List<SelectDradatroBackgroundAdapter.DradatroBackground>> {
        return photosEndpoint.shareableBackgrounds
            .map { photos: ShareableBackgroundStructure ->
                val result = mutableListOf<SelectDradatroBackgroundAdapter.DradatroBackground>()
                photos.data.mapTo(result) {
                    val photo = it.attributes
                    // The thumbnail asks the server for a 200 by 200 version by appending w and h
                    // query parameters to the same url, e.g. .../bg.jpg becomes
                    // .../bg.jpg?w=200&h=200, while fullQualityUri keeps the url unchanged.
                    SelectDradatroBackgroundAdapter.DradatroBackground(
                        thumbnailUri = Uri.parse(photo.url).buildUpon()
                            .appendQueryParameter("w", "200")
                            .appendQueryParameter("h", "200")
                            .build(),
                        fullQualityUri = Uri.parse(photo.url),
                        description = photo.name
                    )
                }
                result
            }
    }
}
