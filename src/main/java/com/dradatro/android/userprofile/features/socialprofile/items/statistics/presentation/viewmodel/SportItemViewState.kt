/*
 * Holds display data for one sport entry: a selection flag, two icon Int values, and ready-made
 * texts with their titles.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel

data class SportItemViewState(
    val selected: Boolean,
    val sportIcon: Int,
    val metricIcon: Int,
    val sportName: String,
    val totalValueText: String,
    val totalValueTitle: String,
    val activitiesCount: String,
    val activitiesTitle: String
)
