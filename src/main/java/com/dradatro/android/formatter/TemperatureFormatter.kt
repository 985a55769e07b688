/*
 * Keeps per-thread number formats with one decimal and with none; only the whole-number one is
 * public.
 */
package com.dradatro.android.formatter

object TemperatureFormatter : BaseUserRepoFormatter() {
    private val oneDecimalFormat = ThreadLocalNumberFormat(1, 1)
    @JvmField
    val wholeNumberFormat = ThreadLocalNumberFormat(0, 0)
}
