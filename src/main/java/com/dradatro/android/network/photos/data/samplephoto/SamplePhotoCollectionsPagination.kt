/*
 * Builds a QueryMap under the key "page" whose size, annotated with the name "photos.size",
 * defaults to 1.
 */
package com.dradatro.android.network.photos.data.samplephoto

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class SamplePhotoCollectionsPagination(

    @QueryMapName("photos.size")
    var size: Int = 1

) : QueryMap() {
    override fun getKey(): String = "page"
}
