/*
 * Sealed screen states: Success with a UiModel list, singleton Loading, Error with icon and
 * message, and EmptyState with title and message.
 */
package com.dradatro.android.challenges.features.history.viewmodel

import com.dradatro.android.challenges.features.history.UiModel

sealed class ViewState {

    data class Success(val list: List<UiModel>) : ViewState()

    object Loading : ViewState()

    data class Error(
        val icon: Int,
        val message: String
    ) : ViewState()

    data class EmptyState(
        val title: String,
        val message: String
    ) : ViewState()
}
