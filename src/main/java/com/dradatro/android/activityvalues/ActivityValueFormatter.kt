/*
 * Small text helpers that join a number with a localized unit, showing "-" when the reading
 * carries nothing to show.
 */
package com.dradatro.android.activityvalues

import android.content.Context
import com.dradatro.android.formatter.SpeedFormatter
import com.dradatro.android.results.lite.R

object ActivityValueFormatter {

    /**
     * Zero or negative heart rates become "-" but still carry the bpm unit.
     */
    fun formatHeartRate(heartRate: Int, context: Context): String = (if (heartRate > 0) "$heartRate" else "-") + " " + context.getString(R.string.bpm)

    /**
     * The speed is narrowed from Double to Float before SpeedFormatter formats it.
     */
    fun formatSpeed(context: Context, speed: Double): String =
        with(SpeedFormatter) { formatSpeed(speed.toFloat()) + " " + getSpeedUnit(context) }

    fun formatStepsPerMinute(count: Int, context: Context): String {
        val cadence = count.toFloat()
        // Any count of 1 or more is printed as an integer; 0 or a negative count prints "- "
        // followed by the unit.
        return (if (cadence >= 1) cadence.toInt() else "-").toString() + " " + context.getString(R.string.steps_per_minute)
    }
}
