@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.themes.compose

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A ripple theme with one fixed content color, used for every ripple in the scope where it is
 * provided.
 */
internal class ColorRippleTheme(private val color: Color) : RippleTheme {
    /**
     * Reads theme state, so it must run inside a composition that provides
     * LocalDradatroThemeColors. It recomposes when _isDarkTheme changes.
     */
    @Composable
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(
        contentColor = color,
        lightTheme = DradatroTheme.colors._isDarkTheme.value
    )

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
        contentColor = color,
        lightTheme = DradatroTheme.colors._isDarkTheme.value
    )
}
