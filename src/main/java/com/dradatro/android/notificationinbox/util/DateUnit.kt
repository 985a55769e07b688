/*
 * Named units of time, plus NOW and UNDEFINED.
 */
package com.dradatro.android.notificationinbox.util

enum class DateUnit {
  WEEK,
  MONTH,
  DAY,
  YEAR,
  NOW,
  UNDEFINED
}
