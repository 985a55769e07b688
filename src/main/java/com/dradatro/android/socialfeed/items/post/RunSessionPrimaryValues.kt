/*
 * Builds the headline values for a run session in a feed post, with each PrimaryValue pairing a
 * raw value and an icon with a PrimaryValueType. That type holds two lambdas: one turns the value
 * into display text and the other gives a unit label from a Context. Each value lambda casts the
 * Any to one fixed type, so a PrimaryValue must hold that type or formatting throws a
 * ClassCastException.
 */
package com.dradatro.android.socialfeed.items.post

import android.content.Context
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.SpeedFormatter
import com.dradatro.android.socialfeed.R
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.formatter.R as FormatterR

object RunSessionPrimaryValues {
    @JvmField val firstSportTypeIds = arrayOf(1, 14, 82, 83, 84, 115)
    @JvmField val secondSportTypeIds = arrayOf(3, 22, 4, 15, 46, 116)
    @JvmField val thirdSportTypeIds = arrayOf(7, 32, 99, 101)
    @JvmField val listedSportTypeIds = arrayOf(34, 69, 81, 91, 92, 93, 94, 95, 96)

    class PrimaryValue(val type: PrimaryValueType, val iconResId: Int, val value: Any)

    /**
     * A null label means the value is shown with no unit text.
     */
    sealed class PrimaryValueType(val valueFormatter: (value: Any) -> String, val labelFormatter: (context: Context) -> String?) {
        object DISTANCE : PrimaryValueType({ DistanceFormatter.formatDistance(it as Long, FractionDigits.TWO) }, { DistanceFormatter.getDistanceUnit(it) })
        object DURATION : PrimaryValueType({ DurationFormatter.formatDuration(it as Long) }, { null })
        object SPEED : PrimaryValueType({
            val speed = (it as Double).toFloat()
            // negative or invalid speeds are shown as zero, capped at 999
            var shownSpeed = Math.min(999.0f, if (speed.isNaN() || speed < 0) 0.0f else speed)
            if (!SpeedFormatter.isMetric()) {
                // km/h to mph
                shownSpeed /= 1.609344f
            }
            // The choice of format uses the converted speed, so 120 km/h shown in imperial becomes
            // about 74.56 and takes the small format.
            if (shownSpeed < 100) SpeedFormatter.smallSpeedFormat.get().format(shownSpeed) else SpeedFormatter.largeSpeedFormat.get().format(shownSpeed)
        }, { if (SpeedFormatter.isMetric()) it.getString(FormatterR.string.speed_metric) else it.getString(FormatterR.string.speed_imperial) })
        object PACE : PrimaryValueType({ PaceFormatter.formatPace(it as Long) }, { PaceFormatter.getPaceUnit(it) })
        // A Long outside the Int range wraps when converted, so the text can differ from the
        // stored calories.
        object CALORIES : PrimaryValueType({ (it as Long).toInt().toString() }, { it.getString(FormatterR.string.calories_short) })
        // The unit label follows DistanceFormatter.isMetric, and formatElevation receives whole
        // units as an Int.
        object ELEVATION : PrimaryValueType({ DistanceFormatter.formatElevation((it as Long).toInt()) }, { if (DistanceFormatter.isMetric()) it.getString(FormatterR.string.meter_short) else it.getString(FormatterR.string.feet_short) })
        object REPETITION : PrimaryValueType({ (it as Int).toString() }, { null })
    }

    /**
     * True only if the id is in listedSportTypeIds and the flag is set, so id 34 with true gives
     * true, and id 1 gives false.
     */
    fun isListedTypeEnabled(sportTypeId: Int, listedTypesEnabled: Boolean) =
            listedSportTypeIds.indexOf(sportTypeId) >= 0 && listedTypesEnabled

    /**
     * Each create function returns null when its field is zero or negative, so callers can skip
     * absent values.
     */
    fun createDistanceValue(runSession: RunSession) =
            if (runSession.distance > 0) PrimaryValue(PrimaryValueType.DISTANCE, R.drawable.ic_values_distance, runSession.distance) else null

    fun createDurationValue(runSession: RunSession) =
            if (runSession.duration > 0) PrimaryValue(PrimaryValueType.DURATION, R.drawable.ic_values_duration, runSession.duration) else null

    fun createCaloriesValue(runSession: RunSession) =
            if (runSession.calories > 0) PrimaryValue(PrimaryValueType.CALORIES, R.drawable.ic_values_calories, runSession.calories) else null
}
