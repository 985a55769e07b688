/*
 * Screen states for the detail view: Loading until loadData runs, then either Error or Success
 * carrying the mapped record.
 */
package com.dradatro.android.records.features.detailview.viewmodel

import com.dradatro.android.records.features.mapper.RecordUiModel

sealed class RecordDetailViewState {
    object Loading : RecordDetailViewState()
    object Error : RecordDetailViewState()
    data class Success(
        val uiModel: RecordUiModel,
    ) : RecordDetailViewState()
}
