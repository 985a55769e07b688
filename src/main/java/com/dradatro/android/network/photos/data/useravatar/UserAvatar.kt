/*
 * Pairs an avatar file with its user's GUID and derives the content type from the file extension.
 */
package com.dradatro.android.network.photos.data.useravatar

import android.webkit.MimeTypeMap
import java.io.File

data class UserAvatar(
        internal val file: File,
        val userGuid: String) {

    /**
     * Find corresponding mime type from file extension
     */
    internal val contentType: String by lazy {
        // Computed on first read; a missing or unmapped extension throws IllegalArgumentException.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(file.path)
        fileExtension?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
        ?: throw IllegalArgumentException("Could not find mime type for user avatar")
    }

}
