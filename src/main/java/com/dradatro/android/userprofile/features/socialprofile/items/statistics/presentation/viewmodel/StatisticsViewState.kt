/*
 * Screen states for the statistics list: Loading first, then either Success with the sport items
 * or Error with an icon resource and a message.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel

sealed class StatisticsViewState {

    object Loading : StatisticsViewState()

    data class Success(
        val animate: Boolean = false,
        val sportItems: List<SportItemViewState> = emptyList(),
    ) : StatisticsViewState()

    data class Error(
        val icon: Int,
        val message: String
    ) : StatisticsViewState()
}
