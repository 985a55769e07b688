/*
 * Entries for the past-races list are either a race row holding ready-to-show strings or a
 * placeholder entry that carries no data.
 */
package com.dradatro.android.races.features.pastraces.model

sealed class UiModel {
    data class RacesHistory(
        val imageUrl: String?,
        val title: String,
        val date: String,
        val isMonthChanged: Boolean,
        val target: String,
        val averagePace: String,
        val userProgressTitle: String,
        val userProgressValue: String
    ) : UiModel()

    object RaceHistoryPlaceholder : UiModel()
}
