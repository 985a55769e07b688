/*
 * Gives each thread its own NumberFormat for the default locale, created on that thread's first
 * get() with the given fraction-digit limits.
 */
package com.dradatro.android.formatter

import java.text.NumberFormat
import java.util.Locale

class ThreadLocalNumberFormat(val maxFractionDigits: Int, val minFractionDigits: Int) :
        ThreadLocal<NumberFormat>() {
    override fun initialValue(): NumberFormat {
        // The locale is read once per thread, so a thread that already has a format keeps the old
        // locale.
        val numberFormat = NumberFormat.getInstance(Locale.getDefault())
        numberFormat.maximumFractionDigits = maxFractionDigits
        numberFormat.minimumFractionDigits = minFractionDigits
        return numberFormat
    }
}
