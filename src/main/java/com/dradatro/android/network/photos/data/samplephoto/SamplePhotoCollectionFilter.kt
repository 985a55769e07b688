/*
 * Builds a QueryMap under the key "filter" with one optional entities value, annotated with the
 * name "~entities" and null by default.
 */
package com.dradatro.android.network.photos.data.samplephoto

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.QueryMap

data class SamplePhotoCollectionFilter(

    @QueryMapName("~entities")
    var entities: String? = null

) : QueryMap() {
    override fun getKey(): String = "filter"
}
