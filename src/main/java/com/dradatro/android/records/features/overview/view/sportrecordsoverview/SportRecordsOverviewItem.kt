/*
 * Renders one sport's record summary as a row in an outer Groupie list, with a nested horizontal
 * grid of that sport's records. bind delegates to setRecordOverview on the row's
 * SportRecordsOverviewView, which refills the view's own adapter, writes the title, count and
 * empty message, and wires up the grid. The RecycledViewPool passed in lets the nested grids of
 * different rows reuse each other's grid view holders.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.databinding.ListItemSportRecordsOverviewBinding
import com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportrecordgrid.SportRecordGridSection
import com.dradatro.android.records.features.overview.viewmodel.UiModel
import com.dradatro.android.results.lite.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

data class SportRecordsOverviewItem(
    private val record: UiModel,
    private val listener: (Record, View) -> Unit,
    private val sharedRecyclerViewPool: RecycledViewPool,
) : BindableItem<ListItemSportRecordsOverviewBinding>() {

    override fun getLayout() = R.layout.list_item_sport_records_overview

    /**
     * Groupie's diffing treats two rows as the same item when their UiModel values are equal. The
     * listener and the pool are not compared here.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return other is SportRecordsOverviewItem &&
            record == other.record
    }

    override fun bind(viewBinding: ListItemSportRecordsOverviewBinding, position: Int) {
        with(viewBinding.secondaryOverview) {
            setRecordOverview(
                overview = record,
                clickListener = listener,
                sharedRecyclerViewPool = sharedRecyclerViewPool,
            )
        }
    }

    override fun initializeViewBinding(view: View) = ListItemSportRecordsOverviewBinding.bind(view)

    private fun SportRecordsOverviewView.setRecordOverview(
        overview: UiModel,
        clickListener: (Record, View) -> Unit,
        sharedRecyclerViewPool: RecycledViewPool,
    ) {
        // In a horizontal GridLayoutManager this span count is the number of items stacked top to
        // bottom before the grid moves sideways.
        val columnCount = resources.getInteger(R.integer.records_grid_column_count)
        // Replaces whatever the view's adapter held with a single section, so a rebound row never
        // keeps the previous sport's records.
        adapter.update(
            listOf(
                SportRecordGridSection(
                    records = overview.records,
                    listener = clickListener
                )
            )
        )
        binding.run {
            recordsOverviewTitle.text = context.getString(overview.sportTitleStringRes)
            // For example, 3 achieved out of 10 gives "3/10".
            recordsOverviewCount.text = "${overview.achievementCount}/${overview.count}"

            recordsOverviewEmptyMessage.visibility =
                if (overview.showNoRecordMessage) View.VISIBLE else View.GONE
            recordsOverviewEmptyMessage.setText(overview.noRecordMessage)

            recordsOverviewGrid.setRecycledViewPool(sharedRecyclerViewPool)
            recordsOverviewGrid.layoutManager = GridLayoutManager(
                recordsOverviewGrid.context, columnCount, RecyclerView.HORIZONTAL, false
            )
            recordsOverviewGrid.adapter = adapter
        }
    }
}
