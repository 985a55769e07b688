/*
 * Value pairing a count of hidden items with an expanded flag.
 */
package com.dradatro.android.activitydetails.modules.summary.view

data class WorkoutSummaryToggle(
    val hiddenItems: Int,
    val isExpanded: Boolean,
)
