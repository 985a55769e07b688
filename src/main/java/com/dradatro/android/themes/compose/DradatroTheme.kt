/*
 * Lets composables read the active palette and sets that palette up. The DradatroTheme composable
 * builds the dark or light palette and maps some of it onto MaterialTheme. It then provides the
 * full palette and a ripple theme to its content.
 */
package com.dradatro.android.themes.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Composable access point for the colors supplied through LocalDradatroThemeColors.
 */
object DradatroTheme {
    /**
     * Outside any provider this yields the default palette from createThemeColors().
     */
    val colors: DradatroThemeColors
        @Composable
        @ReadOnlyComposable
        get() = LocalDradatroThemeColors.current

    /**
     * The theme in effect, for reads in the form DradatroTheme.current.colors.
     */
    val current: DradatroTheme
        get() = this
}

@Composable
fun DradatroTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        previewDradatroThemeDarkColors()
    } else {
        createThemeColors()
    }
    // The same instance is kept across recompositions until darkTheme flips. A new provided value
    // on this static local recomposes all of the content.
    val themeColors = remember(darkTheme) { colors }

    // Material slots with no palette counterpart are Color.Unspecified.
    MaterialTheme(
        colors = Colors(
            primary = colors.primary,
            primaryVariant = Color.Unspecified,
            secondary = Color.Unspecified,
            secondaryVariant = Color.Unspecified,
            background = colors.background,
            surface = colors.surface,
            error = Color.Unspecified,
            onPrimary = colors.text.primary,
            onSecondary = Color.Unspecified,
            onBackground = colors.text.primary,
            onSurface = colors.text.primary,
            onError = Color.Unspecified,
            isLight = !darkTheme
        )
    ) {
        CompositionLocalProvider(LocalDradatroThemeColors provides themeColors) {
            // Nested inside the provider because ColorRippleTheme reads DradatroTheme.colors.
            ProvideRtRippleColor(content = content)
        }
    }
}
