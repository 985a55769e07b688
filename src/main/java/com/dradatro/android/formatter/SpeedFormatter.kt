/*
 * Formats a km/h speed as a locale-aware number, converting to per-mile speed when isMetric() is
 * false, and supplies the matching unit string.
 */
package com.dradatro.android.formatter

import android.content.Context
import com.dradatro.android.results.lite.R

object SpeedFormatter : BaseUserRepoFormatter() {
    @JvmField
    val oneDecimalFormat = ThreadLocalNumberFormat(1, 1)
    @JvmField
    val wholeNumberFormat = ThreadLocalNumberFormat(0, 0)

    @JvmStatic
    fun formatSpeed(speedInKmh: Float): String {
        // NaN and negative input becomes 0, and the value is capped at 999 before any conversion.
        var speed = Math.min(999f, if (speedInKmh.isNaN() || speedInKmh < 0f) 0f else speedInKmh)
        if (!isMetric())
            speed /= 1.609344f
        // At 100 or more no decimal is shown, so 120.4 prints as 120 and 12.04 as 12.0, with the
        // locale's decimal mark.
        return if (speed >= 100f)
            wholeNumberFormat.get()!!.format(speed.toDouble()) else oneDecimalFormat.get()!!.format(speed.toDouble())
    }

    @JvmStatic
    fun getSpeedUnit(context: Context): String = if (isMetric())
        context.getString(R.string.speed_metric)
    else
        context.getString(R.string.speed_imperial);
}
