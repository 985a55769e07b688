/*
 * Wraps the map's UiSettings to switch all gestures on or off together and to turn the compass
 * off.
 */
package com.dradatro.android.maps.providers.google

import com.google.android.gms.maps.UiSettings

class GoogleUiSettings(val uiSettings: UiSettings) {

    fun setAllGesturesEnabled(b: Boolean) {
        uiSettings.setAllGesturesEnabled(b)
    }

    fun disableCompass() {
        uiSettings.isCompassEnabled = false
    }
}
