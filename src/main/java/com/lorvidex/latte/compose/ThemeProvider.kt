/*
 * A context element that supplies theme names as a flow and is found through its companion key.
 */
package com.lorvidex.latte.compose

import com.lorvidex.latte.context.LatteDisplayContext
import kotlinx.coroutines.flow.Flow

interface ThemeProvider : LatteDisplayContext.Element {

    val themeFlow: Flow<String>

    companion object : LatteDisplayContext.Element.Key<ThemeProvider>
}
