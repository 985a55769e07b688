package com.lorvidex.latte.compose

import com.lorvidex.latte.context.LatteDisplayContext

/**
 * Control Key for retrieving [ThemeProvider] from [LatteDisplayContext]
 */
object FallbackThemeProvider : LatteDisplayContext.Element.Key<ThemeProvider>
