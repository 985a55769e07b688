/*
 * Holds one overview row: a sport type with its records, two counters, a title string resource and
 * an optional no-record message; filterRecords matches rows by sportType.
 */
package com.dradatro.android.records.features.overview.viewmodel

import com.dradatro.android.network.gamification.domain.SportType
import com.dradatro.android.records.features.mapper.RecordUiModel

data class UiModel(
    val count: Int,
    val achievementCount: Int,
    val sportType: SportType,
    val records: List<RecordUiModel>,
    val sportTitleStringRes: Int,
    val showNoRecordMessage: Boolean,
    val noRecordMessage: String
)
