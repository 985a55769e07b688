/*
 * Turns body measurements into display strings with localized unit labels. Height in metres
 * becomes centimetres or feet and inches. Weight in kilograms becomes kilograms or pounds, with
 * sign, rounding and fraction digits set by the caller. Each call builds its own number format.
 */
package com.dradatro.android.formatter

import android.content.Context
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.results.lite.R
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.roundToInt

object HeightWeightFormatter : BaseUserRepoFormatter() {

    /**
     * Formats a percent value with one fraction digit.
     *
     * @param value   the percent value, shown as given.
     * @param context application instance used for the localized percent sign.
     * @param signed  Should format with -/+ prepending the value
     * @return [String] object which contains the formatted value.
     */
    @JvmStatic
    fun formatPercent(value: Float, context: DradatroBaseApplication, signed: Boolean): String {
        return when {
            // `%+` always prints a sign, so 2.345 becomes "+2.3" followed by the localized percent
            // sign.
            signed -> String.format("%+.1f", value) + context.getString(R.string.percent)
            else -> String.format("%.1f", value) + context.getString(R.string.percent)
        }
    }

    fun formatHeight(value: Float, context: Context, isMetric: Boolean): String {
        val nf = NumberFormat.getInstance()
        nf.maximumFractionDigits = 0
        val heightValue: String
        if (isMetric) {
            // Metres times 100 gives centimetres, with no fraction digits, so 1.805 gives "181
            // cm".
            heightValue = nf.format(100 * value) + " " + context.getString(R.string.cm_short)
        } else {
            var totalInches = value * 39.37008f
            var feet = (totalInches / 12).toInt()
            // Rounding the leftover inches can reach 12, which then carries into the feet. For
            // example, 1.82 m is 71.65 in, which gives 5 ft plus 11.65 in; that rounds to 12, so
            // the result is 6' 0''.
            var inches = (totalInches % 12).roundToInt()
            if (inches == 12) {
                feet++
                inches = 0
            }
            heightValue = "$feet' ${nf.format(inches.toLong())}''"
        }
        return heightValue
    }

    fun formatWeight(
        value: Float,
        isMetric: Boolean,
        context: Context,
        isSigned: Boolean = false,
        maxFractionDigits: Int = 1,
        minFractionDigits: Int = -1,
        roundUp: Boolean = true
    ): String {
        // The `+#;-#` pattern puts an explicit "+" on positive values and on zero, and has no
        // grouping.
        val nf = if (isSigned) DecimalFormat("+#;-#")
        else {
            NumberFormat.getInstance()
        }
        if (roundUp) {
            // UP rounds away from zero, so 70.01 with one fraction digit becomes 70.1.
            nf.roundingMode = RoundingMode.UP
        }
        // A value of -1 leaves the format's own default for that limit.
        if (maxFractionDigits > -1) {
            nf.maximumFractionDigits = maxFractionDigits
        }
        if (minFractionDigits > -1) {
            nf.minimumFractionDigits = minFractionDigits
        }
        return if (isMetric) {
            nf.format(value.toDouble()) + " " + context.getString(R.string.kg_short)
        } else {
            // Kilograms are converted to pounds before formatting, so 70 kg gives 154.322, which
            // rounds UP to "154.4 lb".
            nf.format((value * 2.2046f).toDouble()) + " " + context.getString(R.string.lb_short)
        }
    }
}
