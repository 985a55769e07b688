/*
 * Receives the full UpcomingItemData when UpcomingItem's row or details button is tapped.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.weekoverview.view

fun interface UpcomingDayClickedListener {
    fun onUpcomingDayClicked(upcomingItemData: UpcomingItemData)
}
