/*
 * Builds the "filter" query map for sample photo requests, asking for the full flavor alone or for
 * full plus thumbnail.
 */
package com.dradatro.android.network.photos.data.samplephoto

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class SamplePhotoFilter(
        private val includeThumbnails: Boolean = false
) : QueryMap() {
    override fun getKey(): String = "filter"

    @QueryMapName("flavors.dimension_key.in")
    var photoFlavors = if (includeThumbnails) listOf("full", "thumbnail") else listOf("full")
}
