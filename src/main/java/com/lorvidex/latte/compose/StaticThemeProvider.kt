/*
 * Emits a single theme name, either dark or default, from the night-mode setting read each time
 * the flow is collected.
 */
package com.lorvidex.latte.compose

import android.content.Context
import android.content.res.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StaticThemeProvider(applicationContext: Context) : ThemeProvider {

    override val themeFlow: Flow<String> = flow {
        // The mask keeps only the night-mode bits.
        val result = if (applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            "dark"
        } else {
            "default"
        }
        emit(result)
    }
}
