/*
 * Formats a calorie count as a number for the default locale, followed by a space and the
 * localized short calories label.
 */
package com.dradatro.android.formatter

import android.content.Context
import com.dradatro.android.results.lite.R
import java.util.Locale

object CaloriesFormatter {

    @JvmStatic
    fun formatCalories(context: Context, caloriesInteger: Int): String {
        val locale = Locale.getDefault()
        return NumberFormatter.formatNumber(caloriesInteger, locale) + " " + context.getString(R.string.calories_short)
    }
}
