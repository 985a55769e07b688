/*
 * Pairs a show flag with the list of DetailsCardItem entries to display.
 */
package com.dradatro.android.races.features.details.viewmodel

import com.dradatro.android.races.features.details.view.features.DetailsCardItem

data class TrainingPlanViewState(
    val show: Boolean,
    val list: List<DetailsCardItem>,
)
