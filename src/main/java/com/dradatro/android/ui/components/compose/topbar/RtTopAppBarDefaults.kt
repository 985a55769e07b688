package com.dradatro.android.ui.components.compose.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dradatro.android.themes.compose.DradatroTheme

internal object RtTopAppBarDefaults {

    /**
     * The getter is composable so the color follows the current DradatroTheme.
     */
    val contentColor: Color
        @Composable
        get() = DradatroTheme.colors.textColorPrimary

    /** Default bar background: the theme background colour. */
    val backgroundColor: Color
        @Composable
        get() = DradatroTheme.colors.background
}
