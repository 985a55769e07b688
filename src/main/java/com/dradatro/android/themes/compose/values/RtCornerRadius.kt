/*
 * Fixes the theme corner radius at zero, giving square shapes.
 */
package com.dradatro.android.themes.compose.values

import androidx.compose.ui.unit.dp

internal object RtCornerRadius {
    val radius = 0.dp
}
