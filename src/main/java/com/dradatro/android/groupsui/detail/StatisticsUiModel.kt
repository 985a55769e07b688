/*
 * The statistics section is loading, hidden, or shown as entries plus an info text.
 */
package com.dradatro.android.groupsui.detail

sealed interface StatisticsUiModel {

    object Loading : StatisticsUiModel

    object Hidden : StatisticsUiModel

    data class Show(
        val statistics: List<StatisticsEntry>,
        val infoText: String
    ) : StatisticsUiModel
}
