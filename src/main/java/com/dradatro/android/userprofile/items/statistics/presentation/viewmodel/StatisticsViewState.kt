/*
 * Models the statistics screen as loading, as success with sport items and an animate flag, or as
 * an error with a drawable icon and an optional message.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.viewmodel

import androidx.annotation.DrawableRes

sealed class StatisticsViewState {
    object Loading : StatisticsViewState()
    data class Success(
        val animate: Boolean = false,
        val sportItems: List<SportItemViewState> = emptyList()
    ) : StatisticsViewState()

    data class Error(@DrawableRes val icon: Int, val message: String?) : StatisticsViewState()
}
