/*
 * Models what the records overview can show: loading, a filtered or unfiltered list, one of two
 * empty states, or an error with an icon and a message.
 */
package com.dradatro.android.records.features.overview.viewmodel

import com.dradatro.android.records.features.emptystates.EmptyItem

sealed class ViewState() {
    object Loading : ViewState()
    data class Success(val recordsList: List<UiModel>, val isFiltered: Boolean) : ViewState()
    /**
     * Both empty subtypes still carry a list alongside their empty-state item.
     */
    sealed class EmptyList(open val empty: EmptyItem, open val recordsList: List<UiModel>) : ViewState()
    data class NotPremium(override val empty: EmptyItem, override val recordsList: List<UiModel>) : EmptyList(empty, recordsList)
    data class NoRecordsEarned(override val empty: EmptyItem, override val recordsList: List<UiModel>) : EmptyList(empty, recordsList)
    data class Error(val icon: Int, val message: String) : ViewState()
}
