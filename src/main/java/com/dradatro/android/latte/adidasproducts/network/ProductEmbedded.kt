/*
 * Maps gallery_media and thumbnail_image; the gallery defaults to an empty list, and the thumbnail
 * may be null.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductEmbedded(
    @Json(name = "gallery_media") val galleryMedia: List<GwGalleryMedia> = emptyList(),
    @Json(name = "thumbnail_image") val thumbnailImage: Link?
)
