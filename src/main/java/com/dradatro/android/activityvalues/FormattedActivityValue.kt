/*
 * Turns a list of ActivityValue entries into display strings paired with a label and an icon
 * resource. Private lookups map each enum entry to its drawable and string ids.
 * formatActivityValues reads the matching field of ActivityValuesData, replaces null with zero,
 * and hands the value to the shared formatters or to inline unit logic for step length and
 * dehydration.
 */
package com.dradatro.android.activityvalues

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dradatro.android.activityvalues.ActivityValue.*
import com.dradatro.android.formatter.CaloriesFormatter
import com.dradatro.android.formatter.DehydrationFormatter
import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.PaceFormatter
import com.dradatro.android.formatter.StepsFormatter
import com.dradatro.android.results.lite.R

class FormattedActivityValue(val formattedValue: String, val resources: ActivityValueResources)

@DrawableRes
private fun ActivityValue.getIconResId(): Int = when (this) {
    DURATION -> R.drawable.stopwatch_start_32
    CALORIES -> R.drawable.calories_32
    DISTANCE -> R.drawable.street_32
    AVG_PACE -> R.drawable.stopwatch_avg_32
    AVG_SPEED -> R.drawable.speedometer_avg_32
    MAX_SPEED -> R.drawable.speedometer_max_32
    AVG_STEPS -> R.drawable.steps_avg_32
    MAX_STEPS -> R.drawable.steps_max_32
    STEP_LENGTH -> R.drawable.step_length_32
    TOTAL_STEPS -> R.drawable.steps_32
    ELEVATION_GAIN -> R.drawable.hills_max_32
    ELEVATION_LOSS -> R.drawable.hills_desc_32
    MAX_ELEVATION -> R.drawable.hills_max_32
    AVG_HEART_RATE -> R.drawable.heartrate_avg_32
    MAX_HEART_RATE -> R.drawable.heartrate_max_32
    DEHYDRATION -> R.drawable.drink_32
    PAUSE_DURATION -> R.drawable.pause_circle_32
}

@StringRes
private fun ActivityValue.getLabelResId(): Int = when (this) {
    DURATION -> R.string.activity_value_label_duration
    CALORIES -> R.string.activity_value_label_calories
    DISTANCE -> R.string.activity_value_label_distance
    AVG_PACE -> R.string.activity_value_label_avg_pace
    AVG_SPEED -> R.string.activity_value_label_avg_speed
    MAX_SPEED -> R.string.activity_value_label_max_speed
    AVG_STEPS -> R.string.activity_value_label_avg_steps
    MAX_STEPS -> R.string.activity_value_label_max_steps
    STEP_LENGTH -> R.string.activity_value_label_step_length
    TOTAL_STEPS -> R.string.activity_value_label_total_steps
    ELEVATION_GAIN -> R.string.activity_value_label_elevation_gain
    ELEVATION_LOSS -> R.string.activity_value_label_elevation_loss
    MAX_ELEVATION -> R.string.activity_value_label_max_elevation
    AVG_HEART_RATE -> R.string.activity_value_label_avg_heart_rate
    MAX_HEART_RATE -> R.string.activity_value_label_max_heart_rate
    DEHYDRATION -> R.string.activity_value_label_dehydration
    PAUSE_DURATION -> R.string.activity_value_label_pause
}

/**
 * Produces one entry per input value in the same order; it does not filter, so callers pass lists
 * already run through filterEmptyValues.
 */
fun Iterable<ActivityValue>.formatActivityValues(
    context: Context,
    activityValuesData: ActivityValuesData
): List<FormattedActivityValue> = map { activityValue ->
    FormattedActivityValue(
        formattedValue = when (activityValue) {
            // Duration and pause duration use the same clock call with the same three flags.
            DURATION -> DurationFormatter.formatClock(
                (activityValuesData.duration),
                false,
                false,
                false
            )
            CALORIES -> CaloriesFormatter.formatCalories(context, activityValuesData.calories)
            DISTANCE -> DistanceFormatter.formatDistanceWithUnit(
                (activityValuesData.distance).toFloat(), FractionDigits.TWO, context
            )
            AVG_PACE -> PaceFormatter.formatPaceWithUnit(
                context,
                (activityValuesData.avgPace ?: 0L).toFloat()
            )
            AVG_SPEED -> ActivityValueFormatter.formatSpeed(context, activityValuesData.avgSpeed ?: 0.0)
            MAX_SPEED -> ActivityValueFormatter.formatSpeed(context, activityValuesData.maxSpeed ?: 0.0)
            AVG_STEPS -> ActivityValueFormatter.formatStepsPerMinute(
                activityValuesData.avgSteps ?: 0,
                context
            )
            MAX_STEPS -> ActivityValueFormatter.formatStepsPerMinute(
                activityValuesData.maxSteps ?: 0,
                context
            )
            // The unit is decided by the same 100 threshold as the number, so value and unit
            // always agree.
            STEP_LENGTH -> StepsFormatter.run {
                val stepLength = activityValuesData.stepLength ?: 0
                val formattedStepLength = if (isMetric()) {
                    when {
                        // Values of 100 or more are shown in metres with one decimal; 134 becomes
                        // 1.34 and prints "1.3". String.format uses the default locale, so the
                        // decimal separator can be a comma.
                        stepLength >= 100 -> String.format("%.1f", (stepLength.toFloat() / 100.0).toFloat())
                        // Nonzero values below 100 are printed as whole centimetres; zero prints
                        // "-" but still gets the centimetre unit.
                        stepLength != 0 -> stepLength.toString()
                        else -> "-"
                    }
                } else {
                    // centimetres to feet
                    val stepLengthInFeet = stepLength.toFloat() * 0.0328084f
                    // For example, 75 becomes about 2.46 and prints "2.5"; only an exact zero
                    // prints "-".
                    if (stepLengthInFeet != 0f) String.format("%.1f", stepLengthInFeet) else "-"
                }
                val stepLengthUnit = if (isMetric()) {
                    if (stepLength >= 100) {
                        context.getString(R.string.meter_short)
                    } else {
                        context.getString(R.string.cm_short)
                    }
                } else {
                    context.getString(R.string.feet_short)
                }
                "$formattedStepLength $stepLengthUnit"
            }
            // The step total is printed as a bare integer with no unit and no digit grouping.
            TOTAL_STEPS -> (activityValuesData.totalSteps ?: 0).toString()
            ELEVATION_GAIN -> DistanceFormatter
                .formatAltitudeWithUnit(context, activityValuesData.elevationGain.toFloat())
            ELEVATION_LOSS -> DistanceFormatter
                .formatAltitudeWithUnit(context, activityValuesData.elevationLoss.toFloat())
            // Null maximum elevation is formatted as zero rather than "-".
            MAX_ELEVATION -> DistanceFormatter.run {
                "${formatAltitudeValue((activityValuesData.maxElevation ?: 0).toFloat())} ${getAltitudeUnit(
                    context
                )}"
            }
            AVG_HEART_RATE -> ActivityValueFormatter.formatHeartRate(activityValuesData.avgHeartRate ?: 0,context)
            MAX_HEART_RATE -> ActivityValueFormatter.formatHeartRate(activityValuesData.maxHeartRate ?: 0,context)
            DEHYDRATION -> DehydrationFormatter.run {
                // Negative dehydration is clamped to zero before either unit path runs.
                val dehydration = (activityValuesData.dehydration ?: 0).coerceAtLeast(0)
                val formattedDehydration = if (isMetric()) {
                    dehydration.toString()
                } else {
                    // millilitres to fluid ounces
                    hydrationNumberFormat.get()!!.format(dehydration * 0.035195064f)
                }
                val dehydrationUnit = if (isMetric()) {
                    context.getString(R.string.milli_litre_short)
                } else {
                    context.getString(R.string.ounce_short)
                }
                "$formattedDehydration $dehydrationUnit"
            }
            PAUSE_DURATION -> DurationFormatter.formatClock(
                (activityValuesData.pauseDuration),
                false,
                false,
                false
            )
        },
        resources = ActivityValueResources(
            labelResId = activityValue.getLabelResId(),
            iconResId = activityValue.getIconResId()
        )
    )
}
