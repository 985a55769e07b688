/*
 * Section built once from a list of RecordUiModel, creating one SportRecordsGridItem per record
 * with the shared listener. An empty list yields an empty section.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportrecordgrid

import android.view.View
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.mapper.RecordUiModel
import com.xwray.groupie.Section

class SportRecordGridSection(
    records: List<RecordUiModel>,
    private val listener: (Record, View) -> Unit,
) : Section() {
    init {
        val groups = records.map { SportRecordsGridItem(listener, it) }
        update(groups)
    }
}
