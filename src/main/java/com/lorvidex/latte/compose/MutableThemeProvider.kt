package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class MutableThemeProvider(initialTheme: String): ThemeProvider {
    /**
     * Setting theme.value reaches themeFlow collectors. Setting an equal value emits nothing.
     */
    val theme = MutableStateFlow(initialTheme)

    override val themeFlow: Flow<String> get() = theme
}
