/*
 * Outer list section that holds one SportRecordsOverviewItem per sport UiModel. Every item is
 * built with the same click listener and shared view pool, and each updateRecords call hands the
 * full new list to Section.update, which diffs it against the current rows.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview

import android.view.View
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.features.overview.viewmodel.UiModel
import com.xwray.groupie.Section

class SportRecordsOverviewSection(
    private val listener: (Record, View) -> Unit,
    private val sharedRecyclerViewPool: RecycledViewPool,
) : Section() {

    init { updateRecords(emptyList()) }

    fun updateRecords(recordsList: List<UiModel>) {
        val groupList = recordsList.map {
            SportRecordsOverviewItem(
                record = it,
                listener = listener,
                sharedRecyclerViewPool = sharedRecyclerViewPool,
            )
        }
        update(groupList)
    }
}
