/*
 * Six colour triplets and a green positive triplet. Each triplet holds a base colour followed by
 * the same colour at 0.2 and at 0.1 alpha. positive is rebuilt on every read. It is not a
 * constructor property, so it is left out of equals, copy and toString and cannot be overridden.
 */
package com.dradatro.android.themes.compose

import com.dradatro.android.themes.compose.values.AdiColor

/**
 * Every property has a default, so MultipurposeColors() needs no arguments, which is how both
 * palettes build it.
 */
data class MultipurposeColors(
    val color1: ColorTriplet = ColorTriplet(
        AdiColor.Purple,
        AdiColor.Purple.copy(alpha = 0.2f),
        AdiColor.Purple.copy(alpha = 0.1f)
    ),
    val color2: ColorTriplet = ColorTriplet(
        AdiColor.Indigo,
        AdiColor.Indigo.copy(alpha = 0.2f),
        AdiColor.Indigo.copy(alpha = 0.1f)
    ),
    val color3: ColorTriplet = ColorTriplet(
        AdiColor.Cyan,
        AdiColor.Cyan.copy(alpha = 0.2f),
        AdiColor.Cyan.copy(alpha = 0.1f)
    ),
    val color4: ColorTriplet = ColorTriplet(
        AdiColor.Amber,
        AdiColor.Amber.copy(alpha = 0.2f),
        AdiColor.Amber.copy(alpha = 0.1f)
    ),
    val color5: ColorTriplet = ColorTriplet(
        AdiColor.Red,
        AdiColor.Red.copy(alpha = 0.2f),
        AdiColor.Red.copy(alpha = 0.1f)
    ),
    val color6: ColorTriplet = ColorTriplet(
        AdiColor.Pink,
        AdiColor.Pink.copy(alpha = 0.2f),
        AdiColor.Pink.copy(alpha = 0.1f)
    )
) {
    /** Green triplet for positive states (same alpha steps as the colours above). */
    val positive: ColorTriplet
        get() = ColorTriplet(
            AdiColor.Green,
            AdiColor.Green.copy(alpha = 0.2f),
            AdiColor.Green.copy(alpha = 0.1f)
        )
}
