/*
 * Defines the fixed Compose colors the theme draws from: opaque black and white, a gray ramp,
 * named hues and translucent overlays. Other value objects, such as RtColor, alias these entries
 * instead of repeating hex literals, so editing an entry here also changes every alias that points
 * to it.
 */
package com.dradatro.android.themes.compose.values

import androidx.compose.ui.graphics.Color

/**
 * Base color palette of the theme.
 */
internal object AdiColor {
    /**
     * Compose reads each literal as 0xAARRGGBB, so a leading FF means fully opaque.
     */
    internal val Black = Color(0xFF000000)
    internal val White = Color(0xFFFFFFFF)

    // Neutrals
    internal val Gray100 = Color(0xFFECEFF1)
    internal val Gray200 = Color(0xFFD3D7DA)
    internal val Gray300 = Color(0xFFB0B3B5)
    internal val Gray400 = Color(0xFF767677)
    internal val Gray500 = Color(0xFF3D3D3D)

    // Filled part of a progress bar
    internal val progressFill = Black

    internal val BlueDark = Color(0xFF0071AE)
    internal val Blue = Color(0xFF0286CD)
    internal val RoyalBlue = Color(0xFF115BC1)
    internal val BlueBright = Color(0xFF1768D9)
    internal val Charcoal = Color(0xFF282C31)
    internal val Slate = Color(0xFF3A3E4F)
    internal val BlueGray = Color(0xFF7E90A0)
    internal val Gold = Color(0xFFC09E50)
    internal val Silver = Color(0xFFA0A2B1)
    internal val Bronze = Color(0xFFA46B41)
    internal val Cyan = Color(0xFF4CA0C3)
    internal val Teal = Color(0xFF268B94)
    internal val Green = Color(0xFF4FAE6F)
    internal val Amber = Color(0xFFFFC82C)
    internal val Orange = Color(0xFFF16821)
    internal val Red = Color(0xFFD63A52)
    internal val Purple = Color(0xFF7E57C2)
    internal val Indigo = Color(0xFF3F51B5)
    internal val Pink = Color(0xFFE91E63)

    // Overlays
    internal val ScrimDark = Color(0xD9000000)
    /**
     * Only the top alpha byte differs from opaque black or white, letting these tint content
     * underneath.
     */
    internal val BlackAlpha38 = Color(0x38000000)
    internal val BlackAlpha20 = Color(0x20000000)
    internal val ScrimLight = Color(0xD9FFFFFF)
    internal val WhiteAlpha38 = Color(0x38FFFFFF)
    internal val WhiteAlpha20 = Color(0x20FFFFFF)
}
