/*
 * Holds the application context, a formatter and color resource ids, and renders a numeric value
 * with an optional extra argument through either a plural or a plain string resource.
 */
package com.dradatro.android.challenges.mapper

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.base.ChallengeFormatter

internal class ChallengeUiMapper(context: Context, val formatter: ChallengeFormatter) {

    /**
     * Keeps the application context rather than the passed one, so the mapper does not hold onto a
     * shorter-lived context.
     */
    val applicationContext: Context = context.applicationContext

    val blackColor = R.color.black

    val whiteColor = R.color.white

    @ColorRes
    val primaryColor = R.color.primary

    // Whole values use the plural resource, fractional values the plain string resource
    protected fun getFormattedText(context: Context, @PluralsRes pluralsRes: Int, @StringRes textRes: Int,
                                   value: Float, formatArg: String = ""): String {
        // For 3.0 the remainder is 0, so both the quantity and the first format argument are 3;
        // for 2.5 the float itself goes to the plain string.
        return if (value % 1 == 0f) {
            context.resources.getQuantityString(pluralsRes, value.toInt(), value.toInt(), formatArg)
        } else {
            context.resources.getString(textRes, value, formatArg)
        }
    }
}
