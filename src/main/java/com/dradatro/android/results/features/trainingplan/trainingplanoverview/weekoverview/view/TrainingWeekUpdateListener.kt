/*
 * Single-method callback reporting whether a week overview sits at the top.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

fun interface TrainingWeekUpdateListener {
    fun onTrainingWeekOverviewUpdated(hasWeekOverviewAtTop: Boolean)
}
