/*
 * One gallery media entry: its URLs, pixel size, width-to-height ratio, media kind and optional
 * caption.
 */
package com.dradatro.android.latte.adidasproducts.domain

data class ProductGalleryItem(
    val urlThumbnail: String,
    val urlLarge: String,
    val urlVideo: String?,
    val width: Int,
    val height: Int,
    val ratio: Float,
    val type: ProductGalleryItemType,
    val caption: VideoCaption?
)
