package com.dradatro.android.photopicker

/**
 * fileSize is an Int, so sizes above Int.MAX_VALUE bytes cannot be held.
 */
data class PhotoInfo(
    /**
     * The width of the selected photo in pixel
     */
    val width: Int,
    /**
     * The height of the selected photo in pixel
     */
    val height: Int,
    /**
     * The size of the selected photo in bytes
     */
    val fileSize: Int
)
