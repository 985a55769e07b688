/*
 * Keeps only the application context taken from whichever context is passed in.
 */
package com.dradatro.android.socialfeed.feeditems.norvivio.presentation

import android.content.Context

class NorviVioUiMapper(context: Context) {
    val context: Context = context.applicationContext
}
