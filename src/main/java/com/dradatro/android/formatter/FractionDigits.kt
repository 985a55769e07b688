/*
 * Lists the fraction-digit modes and holds a shared ThreadLocalNumberFormat for each fixed-count
 * mode; each cut-trailing-zeros format passes zero as its second argument.
 */
package com.dradatro.android.formatter

enum class FractionDigits {
    ZERO,
    ONE,
    ONE_CUT_TRAILING_ZEROS,
    TWO,
    TWO_CUT_TRAILING_ZEROS,
    VARIABLE,
    VARIABLE_CUT_TRAILING_ZEROS;

    companion object {
        val zeroDigitFormat = ThreadLocalNumberFormat(0, 0)
        val oneFormat = ThreadLocalNumberFormat(1, 1)
        val oneCutZerosFormat = ThreadLocalNumberFormat(1, 0)
        val twoFormat = ThreadLocalNumberFormat(2, 2)
        val twoCutZerosFormat = ThreadLocalNumberFormat(2, 0)
    }
}
