package com.dradatro.android.themes.compose.values

import androidx.compose.ui.unit.dp

/**
 * Sizes of the design system: icons (xs 16, s 24, m 32, l 48 dp), controls and the spacing
 * around content.
 */
object AdiSize {
    val xs = 16.dp
    val XS = xs
    val small = xs
    val S = 24.dp
    val medium = S
    val icon = S
    val iconSize = S
    val tagHeight = S
    val M = 32.dp
    val large = M
    val iconLarge = M
    val l = 48.dp
    val extraLarge = l
    val MajorIcon = l
    val buttonHeight = l

    val verticalSpacing = 8.dp
    val horizontalSpacing = 8.dp
    val contentSpacing = 16.dp
    val edgeSpacing = 16.dp

    // Sizes in ascending order, under the one-letter names that callers use: a for the gap
    // between cards, e to g for icons and avatars.
    val a = 8.dp
    val e = 20.dp
    val f = 24.dp
    val g = 40.dp
}
