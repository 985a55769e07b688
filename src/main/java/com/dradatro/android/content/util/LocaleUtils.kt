/*
 * Reads the context's current locale and compares locales loosely.
 */
package com.dradatro.android.content.util

import android.content.Context
import java.util.Locale

object LocaleUtils {
    fun getLocale(context: Context): Locale {
        return context.resources.configuration.locale
    }

    fun isSameLocale(locale1: Locale?, locale2: Locale?): Boolean {
        // The check is case-insensitive containment, so "en_US" against "en" is true but the
        // reverse is false. A null on either side gives false.
        return locale1.let { l1 -> locale2.let { l2 -> l1 != null && l2 != null && l1.toString().uppercase().contains(l2.toString().uppercase()) } }
    }
}
