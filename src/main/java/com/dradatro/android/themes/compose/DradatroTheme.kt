package com.dradatro.android.themes.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Composable access point for the colors supplied through LocalDradatroThemeColors.
 */
object DradatroTheme {
    /**
     * Read-only composable getter: it can be used only inside composition and always returns the
     * nearest provided instance.
     */
    val colors: DradatroThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalDradatroThemeColors.current
}
