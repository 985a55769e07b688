package com.dradatro.android.maps.base.model

/**
 * A polygon drawn on a map.
 */
interface RtPolygon {
    fun remove()

    fun setVisible(isVisible: Boolean)
}
