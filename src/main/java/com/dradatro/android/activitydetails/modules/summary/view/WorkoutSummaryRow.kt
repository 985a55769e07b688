/*
 * One summary row: a name and formatted value, or a toggle marker with neither.
 */
package com.dradatro.android.activitydetails.modules.summary.view

data class WorkoutSummaryRow(
    val exerciseName: String? = null,
    val value: String? = null,
    val toggle: WorkoutSummaryToggle? = null
)
