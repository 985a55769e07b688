/*
 * Exposes the toggle it is built with as a public property.
 */
package com.dradatro.android.themes.darkmode

internal class DarkModeInternal(cache: DarkModeCache, toggle: DarkModeToggle) {
    val toggle = toggle
}
