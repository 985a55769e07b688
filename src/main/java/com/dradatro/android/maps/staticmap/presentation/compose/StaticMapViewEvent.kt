/*
 * The three events StaticMapView reports to its onEvent callback.
 */
package com.dradatro.android.maps.staticmap.presentation.compose

sealed class StaticMapViewEvent {
    object Click : StaticMapViewEvent()
    object ImageLoadingError: StaticMapViewEvent()
    object ImageLoaded : StaticMapViewEvent()
}
