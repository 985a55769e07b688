package com.dradatro.android.maps.base.model

/**
 * A marker placed on a map by [com.dradatro.android.maps.base.RtMapWrapper.addMarker].
 */
interface RtMarker {
    fun remove()

    fun setVisible(b: Boolean)
}
