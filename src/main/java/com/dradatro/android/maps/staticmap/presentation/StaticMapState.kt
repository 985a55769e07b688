/*
 * Possible outcomes of a static map load: nothing yet, a bitmap, or a failure.
 */
package com.dradatro.android.maps.staticmap.presentation

import android.graphics.Bitmap

sealed class StaticMapState {
    data class Loaded(val bitmap: Bitmap) : StaticMapState()
    data class Error(val exception: Exception) : StaticMapState()
    object Unset : StaticMapState()
}
