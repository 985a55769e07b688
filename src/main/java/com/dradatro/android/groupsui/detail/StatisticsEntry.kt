/*
 * Holds one statistic as display-ready value and label text plus a drawable icon.
 */
package com.dradatro.android.groupsui.detail

import androidx.annotation.DrawableRes

data class StatisticsEntry(
    val value: String,
    val label: String,
    @DrawableRes val iconResId: Int,
)
