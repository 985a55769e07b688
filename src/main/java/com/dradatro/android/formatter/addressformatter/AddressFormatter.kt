package com.dradatro.android.formatter.addressformatter

/**
 * Small class that provides helper functions.
 */
object AddressFormatter {
    /**
     * A bare "%n" is a line break, so "%n" is false while "%C" and "%n%C" are true.
     */
    @JvmStatic
    fun hasPlaceholder(string: String) = string != "%n" && string.contains('%')
}
