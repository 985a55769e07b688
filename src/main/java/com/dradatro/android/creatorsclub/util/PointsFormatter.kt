/*
 * Formats a points Float with a locale NumberFormat: whole numbers at a magnitude of one or more,
 * decimals below that, an indicator for zero, and an optional plus sign for positive values.
 */
package com.dradatro.android.creatorsclub.util

import java.text.NumberFormat
import java.util.Locale

object PointsFormatter {

    fun format(
        points: Float,
        displayPlusSymbol: Boolean = true,
        useGrouping: Boolean = false,
        zeroIndicator: String = "-",
        locale: Locale = Locale.getDefault()
    ): String {
        val numberFormat = NumberFormat
            .getInstance(locale)
            .also { it.isGroupingUsed = useGrouping }
        // With the defaults, 2.7 gives "+2", 0.5 gives "+0.5" and -1.5 gives "-1"; NaN matches no
        // branch and gives an empty string.
        return when {
            points <= -1 -> numberFormat.format(points.toInt())
            points in -1f..<0f -> numberFormat.format(points)
            points == 0f -> zeroIndicator
            points in 0f..<1f -> "${if (displayPlusSymbol) "+" else ""}${numberFormat.format(points)}"
            points >= 1 -> "${if (displayPlusSymbol) "+" else ""}${numberFormat.format(points.toInt())}"
            else -> ""
        }
    }
}
