package com.dradatro.android.adidascommunity.list.viewmodel

import com.dradatro.android.events.domain.entities.events.Event

/**
 * Sealed interface representing the view states of the events list
 *
 */

sealed interface ViewState {
    /**
     * The view is in exactly one of these states at a time; only Error and Success carry data.
     */
    object EmptyList: ViewState
    object Loading : ViewState
    data class Error(val type: ErrorType) : ViewState
    data class Success(val list: List<Event>) : ViewState
}
