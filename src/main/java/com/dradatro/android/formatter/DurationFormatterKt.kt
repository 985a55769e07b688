package com.dradatro.android.formatter

import java.text.NumberFormat

/**
 * Formats this number with the default locale and prefixes a single-digit
 * result with "0" when [addZeroPrefix] is set.
 */
internal fun Long.formatPadded(addZeroPrefix: Boolean): String {
    // The default locale may add grouping separators, e.g. 1234 as "1,234". Only single-character
    // results get the "0" prefix, so just 0 to 9.
    return NumberFormat.getInstance().format(this).run {
        if (this.length == 1 && addZeroPrefix) {
            "0${this}"
        } else {
            this
        }
    }
}
