package com.lorvidex.latte.compose

// Pushes the given theme name into the provider's state.
internal class ThemeUpdate(private val provider: MutableThemeProvider, private val theme: String) {

    suspend fun update() {
        // Each call writes the name captured at construction.
        provider.theme.value = theme
    }
}
