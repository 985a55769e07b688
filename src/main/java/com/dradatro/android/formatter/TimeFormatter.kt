/*
 * Enumerates ten time layouts named by the units they combine.
 */
package com.dradatro.android.formatter

enum class TimeFormatter {
    DD_HH_MM_SEC,
    DD_HH_MM,
    DD_HH,
    DD,
    HH,
    MM,
    HH_MM,
    HH_MM_SEC,
    MM_SEC,
    SEC,
}
