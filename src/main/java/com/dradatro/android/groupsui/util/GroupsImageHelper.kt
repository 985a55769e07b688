/*
 * Builds image requests for group images from either a local path or an https URL, and loads them
 * as circle-cropped avatars with a placeholder.
 */
package com.dradatro.android.groupsui.util

import android.content.Context
import android.webkit.URLUtil
import com.dradatro.android.imageloader.ImageBuilder
import com.dradatro.android.imageloader.transformation.CircleCrop
import com.dradatro.android.ui.loadingimageview.LoadingImageView
import java.io.File

internal object GroupsImageHelper {

    fun createImageBuilder(context: Context, urlOrPath: String?): ImageBuilder {
        val builder = ImageBuilder.create(context)
        // A non-null value that is not an https URL is read as a file path; https URLs and null go
        // to the url field with a JPEG Accept header.
        if ((urlOrPath != null) && !URLUtil.isHttpsUrl(urlOrPath)) builder.file = File(urlOrPath)
        else {
            builder.url = urlOrPath
            builder.headers = arrayOf("Accept" to "image/jpeg").toList()
        }
        return builder
    }

    fun loadCircleAvatar(loadingImageView: LoadingImageView, urlOrPath: String?, defaultResId: Int) {
        val context = loadingImageView.context.applicationContext
        createImageBuilder(context, urlOrPath).apply {
            transformations.add(CircleCrop())
            placeholderResId = defaultResId
        }.let { loadingImageView.loadImage(it) }
    }
}
