/*
 * Formats a pace as an mm:ss string, per kilometre or, when isMetric() is false, per mile, and can
 * append the localized unit.
 */
package com.dradatro.android.formatter

import android.content.Context
import com.dradatro.android.results.lite.R

object PaceFormatter : BaseUserRepoFormatter() {
    @JvmStatic
    fun formatPace(paceInMinutesPerKm: Float): String {
        var remainingSeconds = paceInMinutesPerKm.toLong()

        if (!isMetric())
            remainingSeconds = (remainingSeconds * 1.609344f).toLong()

        // The value is truncated to a long and then divided by 1000 to get whole seconds, so
        // 330000 becomes 330 seconds, shown as 05:30.
        remainingSeconds /= 1000

        val hours = Math.abs((remainingSeconds / 3600).toInt())
        val minutes = Math.abs((remainingSeconds / 60 % 60).toInt())
        val seconds = Math.abs((remainingSeconds % 60).toInt())
        return if (hours == 0) {
            String.format("%1\$02d:%2\$02d", minutes, seconds)
        } else {
            // Hours fold into the minutes field, capped at 999, so 3700 seconds prints as 61:40.
            String.format("%1\$02d:%2\$02d", Math.min(999, 60 * hours + minutes), seconds)
        }
    }

    @JvmStatic
    fun getPaceUnit(context: Context): String = if (isMetric())
        context.getString(R.string.pace_metric)
    else
        context.getString(R.string.pace_imperial);

    @JvmStatic
    fun formatPaceWithUnit(context: Context, paceInMinutesPerKm: Float) = "${formatPace(paceInMinutesPerKm)} ${getPaceUnit(context)}"
}
