/*
 * Maps a locale to a language tag, giving script-specific Chinese tags for the countries tw and
 * cn.
 */
package com.dradatro.android.util

import java.util.Locale

object LanguageUtil {

    @JvmStatic
    fun getLocaleLanguage(locale: Locale): String {
        val country = locale.country.lowercase(Locale.US)
        return when (country) {
            "tw" -> "zh-hant"
            "cn" -> "zh-hans"
            else -> locale.language
        }
    }
}
