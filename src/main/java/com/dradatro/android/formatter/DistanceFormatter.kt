/*
 * Formats distances and altitudes for display, converting meters to kilometers or miles, and
 * meters to feet, depending on whether the user's unit system is metric. All entry points sit in
 * the companion and use one shared instance for the unit check, so each call reads the current
 * setting. A distance value first gets a thread-local number format chosen from FractionDigits. It
 * is then rounded half-even to that format's scale and formatted. The unit label is added
 * separately.
 */
package com.dradatro.android.formatter

import android.content.Context
import com.dradatro.android.results.lite.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

class DistanceFormatter private constructor() : BaseUserRepoFormatter() {
    companion object {
        val instance = DistanceFormatter()
        @JvmStatic
        fun getDistanceUnit(context: Context) = if (instance.isMetric()) context.getString(R.string.km_short) else context.getString(
            R.string.miles_short)

        @JvmStatic
        fun formatDistanceValue(meters: Long, fractionDigits: FractionDigits): String {
            // Meters become kilometers, then miles for non-metric users; e.g. 1609 m gives 1.609
            // km, then about 0.9998 miles.
            var distanceKm = meters.toDouble()
            distanceKm /= 1000.0
            if (!instance.isMetric()) {
                distanceKm /= 1.609344f.toDouble()
            }
            // This Float copy only drives the VARIABLE thresholds below; the Double is what gets
            // rounded and formatted.
            val distanceMin = distanceKm.toFloat()
            val distanceFormat: ThreadLocalNumberFormat
            when (fractionDigits) {
                FractionDigits.TWO_CUT_TRAILING_ZEROS -> distanceFormat = FractionDigits.twoCutZerosFormat
                FractionDigits.TWO -> distanceFormat = FractionDigits.twoFormat
                FractionDigits.ONE_CUT_TRAILING_ZEROS -> distanceFormat = FractionDigits.oneCutZerosFormat
                FractionDigits.ONE -> distanceFormat = FractionDigits.oneFormat
                FractionDigits.ZERO -> distanceFormat = FractionDigits.zeroDigitFormat
                // The thresholds compare the converted value, so they count miles for non-metric
                // users; e.g. 250.0 falls in the 100-to-1000 band and gets the two-digit format.
                FractionDigits.VARIABLE -> {
                    if (distanceMin < 100) {
                        distanceFormat = FractionDigits.oneFormat
                    } else if (distanceMin < 1000) {
                        distanceFormat = FractionDigits.twoFormat
                    } else {
                        distanceFormat = FractionDigits.zeroDigitFormat
                    }
                }
                // Values below 100 use two digits with trailing zeros cut, values below 1000 use
                // one, and anything larger uses none.
                FractionDigits.VARIABLE_CUT_TRAILING_ZEROS -> {
                    if (distanceMin < 100) {
                        distanceFormat = FractionDigits.twoCutZerosFormat
                    } else if (distanceMin < 1000) {
                        distanceFormat = FractionDigits.oneCutZerosFormat
                    } else {
                        distanceFormat = FractionDigits.zeroDigitFormat
                    }
                }
                else -> throw RuntimeException("Formatter received invalid value for fraction digits")
            }

            // This format's maximumFractionDigits sets the rounding scale below, so the rounding
            // and the printed digits stay in step.
            val df: NumberFormat = distanceFormat.get()!!
            // Rounds half-even to the format's maximum fraction digits before formatting, e.g.
            // 2.345 at scale 2 becomes 2.34.
            val roundedDistance = BigDecimal.valueOf(distanceKm).setScale(df.maximumFractionDigits, BigDecimal.ROUND_HALF_EVEN).toDouble()
            return df.format(roundedDistance)
        }

        @JvmStatic
        fun getDistanceUnitShort(context: Context): String {
            return if (instance.isMetric()) {
                context.getString(R.string.km_short)
            } else {
                context.getString(R.string.miles_short)
            }
        }

        @JvmStatic
        fun formatDistanceWithUnit(meters: Float, fractionDigits: FractionDigits, context: Context): String {
            // The float is truncated toward zero to whole meters, e.g. 1234.9 becomes 1234, before
            // formatting.
            val distance = meters.toLong()
            return formatDistanceValue(distance, fractionDigits) + " " + getDistanceUnit(context)
        }

        @JvmStatic
        fun formatAltitudeValue(altitude: Float): String {
            val altitudeToFormat = when {
                // -32768 marks an altitude without a value and is shown as 0
                altitude == -32768.0f -> 0
                // Non-metric altitudes are converted to feet and rounded, e.g. 100 m gives
                // 328.084, shown as 328.
                !instance.isMetric() -> (altitude * 3.28084f).roundToInt()
                else -> altitude.roundToInt()
            }
            val locale = Locale.getDefault()
            return NumberFormatter.formatNumber(altitudeToFormat, locale)
        }

        @JvmStatic
        fun formatAltitudeWithUnit(context: Context, altitude: Float): String {
            val formattedAltitude = formatAltitudeValue(altitude)
            // The unit comes from its own isMetric check, separate from the one inside
            // formatAltitudeValue.
            val unit = if (instance.isMetric()) context.getString(R.string.meter_short) else context.getString(R.string.feet_short)
            return "$formattedAltitude $unit"
        }

        @JvmStatic
        fun getAltitudeUnit(context: Context): String {
            return if (instance.isMetric()) {
                context.getString(R.string.meter_short)
            } else {
                context.getString(R.string.feet_short)
            }
        }
    }
}
