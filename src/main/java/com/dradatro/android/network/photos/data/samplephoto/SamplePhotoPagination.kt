package com.dradatro.android.network.photos.data.samplephoto

import com.dradatro.android.network.base.data.QueryMap

data class SamplePhotoPagination(

    var size: Int = 50

) : QueryMap() {
    /**
     * Uses the same "page" key as collection pagination, with size defaulting to 50.
     */
    override fun getKey(): String = "page"
}
