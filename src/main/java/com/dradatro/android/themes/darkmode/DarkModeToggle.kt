/*
 * Looks up the system UiModeManager through the application context, once, on first use.
 */
package com.dradatro.android.themes.darkmode

import android.app.UiModeManager
import android.content.Context

internal class DarkModeToggle(context: Context) {
    private val appContext: Context = context.applicationContext
    val uiModeManager by lazy {
        appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    }
}
