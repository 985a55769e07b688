package com.lorvidex.latte.compose

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class MutableThemeProvider(initialTheme: String): ThemeProvider {
    /**
     * Setting theme.value reaches getThemeFlow collectors. Setting an equal value emits nothing.
     */
    val theme = MutableStateFlow(initialTheme)

    override fun getThemeFlow(): Flow<String> = theme
}
