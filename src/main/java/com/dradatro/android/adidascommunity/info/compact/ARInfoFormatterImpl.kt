/*
 * Formats only the total distance of an ARInfo as a distance with unit and one fraction digit.
 */
package com.dradatro.android.adidascommunity.info.compact

import android.content.Context
import com.dradatro.android.adidascommunity.info.compact.data.ARInfo
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.FractionDigits

class ARInfoFormatterImpl(context: Context) : ARInfoFormatter {
    /**
     * Holding the application context rather than an activity keeps this formatter free to outlive
     * the view that built it.
     */
    private val appContext: Context = context.applicationContext
    override fun format(info: ARInfo): String {
        return DistanceFormatter.formatDistanceWithUnit(info.totalDistance.toFloat(), FractionDigits.ONE, appContext)
    }
}
