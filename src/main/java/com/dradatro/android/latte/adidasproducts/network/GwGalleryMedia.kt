/*
 * Describes one gallery item: its height, width and type, small and large links, and an optional
 * video, title and description.
 */
package com.dradatro.android.latte.adidasproducts.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GwGalleryMedia(
    val height: Int,
    val width: Int,
    val type: String,
    val small: Link,
    val large: Link,
    val video: Link?,
    val title: String?,
    val description: String?,
)
