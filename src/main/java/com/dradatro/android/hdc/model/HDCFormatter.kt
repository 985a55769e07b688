/*
 * Formats epoch-millisecond timestamps as long localized dates in the system default time zone.
 */
package com.dradatro.android.hdc.model

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

class HDCFormatter {

    val locale = Locale.getDefault()
    val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)

    /**
     * The zone is read on each call, so 0 gives 1 January 1970 at or east of UTC but 31 December
     * 1969 west of it.
     */
    fun formatDate(timestamp: Long): String {
        return Instant.ofEpochMilli(timestamp)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
            .format(dateFormatter)
    }

}
