/*
 * Formats progress-picture data for display: a summary of weight and body-fat change between two
 * rows, dates, a key for a row, and weights in the user's chosen unit. formatProgressSummary
 * builds a plural resource name at runtime from what is shown plus "week" or "day", then fills it
 * through formatWeight, formatPluralString or HeightWeightFormatter. Every method except
 * formatPluralString gets its context from the application singleton.
 */
package com.dradatro.android.results.features.garrivik.util

import android.annotation.SuppressLint
import android.text.format.DateUtils
import com.dradatro.android.common.util.DradatroBaseApplication
import com.dradatro.android.formatter.HeightWeightFormatter
import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic
import com.dradatro.android.user2.UnitSystemWeight
import com.dradatro.android.user2.UserServiceLocator

object GarriVikUtil {
  @JvmStatic
  fun formatProgressSummary(startRow: ProgressPic.Row, endRow: ProgressPic.Row, showWeight: Boolean, showFat: Boolean, stringKey: String): String {
    // 86400000 ms is one day, and integer division truncates, so 36 hours gives 1 day.
    val dayCount = ((endRow.takenAt - startRow.takenAt) / 86400000).toInt()
    val context = DradatroBaseApplication.getInstance()
    val weightDiff = endRow.userWeight - startRow.userWeight
    val fatDiff = endRow.userBodyFat - startRow.userBodyFat
    // Weeks are used once at least seven days have passed: 20 days gives 2 weeks, while 6 days
    // stays 6 days.
    val weekCount = dayCount / 7
    val number = if (weekCount > 0) weekCount else dayCount
    val unit = if (weekCount > 0) "week" else "day"
    if (showWeight && showFat) {
      return context.resources.getQuantityString(
          context.resources.getIdentifier("progress_pics_side_by_side_info_both_$unit", "plurals", context.packageName),
          number,
          formatWeight(weightDiff, true),
          HeightWeightFormatter.formatPercent(fatDiff, DradatroBaseApplication.getInstance(), true),
          number
      )
    } else if (showWeight) {
      return formatPluralString(number, context, "progress_pics_side_by_side_info_weight_$unit", formatWeight(weightDiff, true))
    } else if (showFat) {
      return formatPluralString(number, context, "progress_pics_side_by_side_info_fat_$unit", HeightWeightFormatter.formatPercent(fatDiff, DradatroBaseApplication.getInstance(), true))
    } else {
      // stringKey is joined to unit with nothing between, so the resource name is exactly
      // stringKey followed by "week" or "day".
      return context.resources.getQuantityString(
          context.resources.getIdentifier("$stringKey$unit", "plurals", context.packageName),
          number,
          number
      )
    }
  }

  @JvmStatic
  fun formatDate(timestamp: Long, shortDisplay: Boolean): String {
    val flags = if (shortDisplay) {
      DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR
    } else {
      DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY
    }
    val formattedDate = DateUtils.formatDateTime(DradatroBaseApplication.getInstance(), timestamp, flags)
    return formattedDate
  }

  @JvmStatic
  fun buildRowKey(progressPic: ProgressPic.Row): String {
    // Time and weight are joined with no separator, so two rows with the same time and weight get
    // the same key.
    return "${progressPic.takenAt}${progressPic.userWeight}"
  }

  @JvmStatic
  fun formatWeight(weightInKg: Float, shortUnit: Boolean): String {
    // Only KILOGRAM counts as metric, and any other unit system formats as non-metric.
    val isMetric = UserServiceLocator.getUserRepo3().unitSystemWeight() == UnitSystemWeight.KILOGRAM
    return HeightWeightFormatter.formatWeight(weightInKg, isMetric, DradatroBaseApplication.getInstance(), shortUnit)
  }

  @JvmStatic
  @SuppressLint("DiscouragedApi")
  fun formatPluralString(number: Int, context: DradatroBaseApplication, key: String, insertedString: String): String {
    // getIdentifier returns 0 for an unknown name, and getQuantityString then throws. The text
    // fills the first placeholder and the count fills the second.
    return context.resources.getQuantityString(
        context.resources.getIdentifier(key, "plurals", context.packageName),
        number,
        insertedString,
        number
    )
  }
}
