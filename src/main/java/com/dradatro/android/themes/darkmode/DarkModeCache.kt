/*
 * Holds the application context taken from the context it receives.
 */
package com.dradatro.android.themes.darkmode

import android.content.Context

internal class DarkModeCache(context: Context) {
    private val appContext = context.applicationContext
}
