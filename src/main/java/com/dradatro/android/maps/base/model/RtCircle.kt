package com.dradatro.android.maps.base.model

/**
 * A circle drawn on a map.
 */
interface RtCircle {
    fun remove()

    fun setVisible(isVisible: Boolean)
}
