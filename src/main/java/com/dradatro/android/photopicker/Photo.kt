package com.dradatro.android.photopicker

import android.net.Uri

/**
 * PhotoPickerUtils passes uri and info to the legacy callback separately.
 */
data class Photo(
    /**
     * The uri at which the photo was saved.
     */
    val uri: Uri,

    /**
     * Meta info about the photo: width, height and size
     */
    val info: PhotoInfo
)
