/*
 * Formats a number as grouped whole digits using the locale's separators, so 1234567 in English
 * gives "1,234,567".
 */
package com.dradatro.android.formatter

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object NumberFormatter {

    fun formatNumber(number: Number, locale: Locale): String {
        val decimalFormatSymbols = DecimalFormatSymbols(locale)
        return DecimalFormat("#,###", decimalFormatSymbols).format(number)
    }
}
