/*
 * Groups three related colours as primary, secondary and tertiary steps.
 */
package com.dradatro.android.themes.compose

import androidx.compose.ui.graphics.Color

data class ColorTriplet(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color
)
