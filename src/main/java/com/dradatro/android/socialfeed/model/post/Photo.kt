/*
 * Describes a photo by pixel size and address, deriving its orientation at construction.
 */
package com.dradatro.android.socialfeed.model.post

data class Photo(
    val width: Long,
    val height: Long,
    val url: String,
) {
    enum class PhotoOrientation {
        LANDSCAPE,
        PORTRAIT
    }

    /**
     * Square photos, with width equal to height, count as portrait.
     */
    val orientation: PhotoOrientation = if (width > height) PhotoOrientation.LANDSCAPE else PhotoOrientation.PORTRAIT
}
