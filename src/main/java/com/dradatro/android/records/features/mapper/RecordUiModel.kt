/*
 * Display-ready state for one record row: preformatted texts, a drawable resource and visibility
 * or clickability flags for the messages and CTA buttons. The source Record is kept as
 * unmappedRecord. recordValue is a CharSequence, so it can carry styled text.
 */
package com.dradatro.android.records.features.mapper

import androidx.annotation.DrawableRes
import com.dradatro.android.network.gamification.domain.Record

data class RecordUiModel(
    val recordId: String,
    val recordDetailTitle: String?,
    val recordCategory: String?,
    val recordValue: CharSequence,
    val recordDate: String?,
    val recordAvailableMessage: String?,
    @DrawableRes val recordImage: Int,
    val isAvailableRecordMessageVisible: Boolean,
    val isEarnedRecordMessageVisible: Boolean,
    val primaryCtaButtonText: String?,
    val unmappedRecord: Record,
    val isItemClickable: Boolean,
    val isPrimaryCtaButtonVisible: Boolean,
    val isSecondaryCtaButtonVisible: Boolean,
    val secondaryCtaButtonText: String?,
    val sportActivityId: String?,
)
