/*
 * The states the compact records view can render: loading, a list of mapped records, empty
 * placeholders for the user's own profile, a non-premium state, and icon-plus-message states for
 * no records and for errors.
 */
package com.dradatro.android.records.features.compactview.viewmodel

import com.dradatro.android.records.features.emptystates.EmptyItem
import com.dradatro.android.records.features.mapper.RecordUiModel
import com.dradatro.android.results.lite.R

sealed class RecordsUIModel {
    object Loading : RecordsUIModel()
    data class Success(val records: List<RecordUiModel>) : RecordsUIModel()
    data class OwnUserNoPremium(val emptyItem: EmptyItem) : RecordsUIModel()
    data class OwnUserNoRecords(val emptyItem: EmptyItem) : RecordsUIModel()
    object NonPremium : RecordsUIModel()

    data class NoRecords(val icon: Int, val message: String) : RecordsUIModel() {
        /**
         * When only a message is given, the icon falls back to the calendar-star drawable.
         */
        constructor(message: String) : this(R.drawable.calendar_star_64, message)
    }

    data class Error(val icon: Int, val message: String) : RecordsUIModel()
}
