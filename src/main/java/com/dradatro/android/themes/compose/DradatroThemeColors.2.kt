package com.dradatro.android.themes.compose

import androidx.compose.runtime.staticCompositionLocalOf
import com.dradatro.android.themes.compose.values.AdiColor

/**
 * Static local: a new provided value recomposes the whole subtree rather than only readers.
 * Without a provider above, readers get the light palette.
 */
val LocalDradatroThemeColors = staticCompositionLocalOf { createThemeColors() }

/**
 * Light palette, also the default of LocalDradatroThemeColors. Arguments are positional, so their
 * order must match the DradatroThemeColors constructor. Each call builds a new instance.
 */
fun createThemeColors() = DradatroThemeColors(
    AdiColor.White,
    AdiColor.White,
    AdiColor.White,
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray100,
        AdiColor.Gray200
    ),
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray400,
        AdiColor.Gray300
    ),
    AdiColor.Black,
    AdiColor.White,
    AdiColor.Blue,
    AdiColor.Gold,
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray400,
        AdiColor.Gray300
    ),
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray100,
        AdiColor.Gray200
    ),
    ColorTriplet(
        AdiColor.Gold,
        AdiColor.Silver,
        AdiColor.Bronze
    ),
    MultipurposeColors(),
    AdiColor.Gray100,
    AdiColor.Gray400,
    true,
    AdiColor.ScrimDark
)

/**
 * Mirrors the light palette slot by slot, with Black and White swapped, the flag false and the
 * light scrim. The Gold/Silver/Bronze triplet is the same in both.
 */
fun previewDradatroThemeDarkColors() = DradatroThemeColors(
    AdiColor.Black,
    AdiColor.Black,
    AdiColor.Black,
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray500,
        AdiColor.Gray400
    ),
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray100,
        AdiColor.Gray200
    ),
    AdiColor.White,
    AdiColor.Black,
    AdiColor.Blue,
    AdiColor.Gold,
    ColorTriplet(
        AdiColor.White,
        AdiColor.Gray300,
        AdiColor.Gray400
    ),
    ColorTriplet(
        AdiColor.Black,
        AdiColor.Gray400,
        AdiColor.Gray300
    ),
    ColorTriplet(
        AdiColor.Gold,
        AdiColor.Silver,
        AdiColor.Bronze
    ),
    MultipurposeColors(),
    AdiColor.Gray400,
    AdiColor.Gray100,
    false,
    AdiColor.ScrimLight
)
