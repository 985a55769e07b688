package com.dradatro.android.network.photos.data.samplephoto

import com.dradatro.android.network.base.data.QueryMap

data class SamplePhotoPagination(

    var size: Int = 50

) : QueryMap() {

    /**
     * The page (from 0) to load; null leaves it to the server (the first page).
     */
    var number: Int? = null

    /**
     * Page [number] of [size] photos.
     */
    constructor(number: Int, size: Int) : this(size) {
        this.number = number
    }

    /**
     * Uses the same "page" key as collection pagination, with size defaulting to 50.
     */
    override fun getKey(): String = "page"
}
