/*
 * Grid cell for a single record. bind writes the title, image and value text, then makes the whole
 * cell clickable or inert depending on the record's flags. Clicks report the unmapped domain
 * Record together with the image view.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportrecordgrid

import android.view.View
import com.dradatro.android.kotlinfunctions.extensions.setSingleClickListener
import com.dradatro.android.network.gamification.domain.Record
import com.dradatro.android.records.databinding.ListItemSportRecordsGridBinding
import com.dradatro.android.records.features.mapper.RecordUiModel
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

data class SportRecordsGridItem(
    private val listener: (Record, View) -> Unit,
    private val record: RecordUiModel,
) : BindableItem<ListItemSportRecordsGridBinding>() {

    companion object {
        private const val defaultFlag = 0
    }

    override fun getLayout() = R.layout.list_item_sport_records_grid

    override fun bind(viewBinding: ListItemSportRecordsGridBinding, position: Int) {
        viewBinding.run {
            recordName.text = record.recordDetailTitle
            recordImage.setImageResource(record.recordImage)
            // The value is visible in both branches and only the text differs. It shows the
            // record's value when the earned message flag is set and a dash otherwise.
            with(recordValue) {
                when {
                    record.isEarnedRecordMessageVisible -> {
                        visibility = View.VISIBLE
                        text = record.recordValue
                    }
                    else -> {
                        visibility = View.VISIBLE
                        text = "-"
                    }
                }
            }
            with(root) {
                when {
                    // Each branch sets clickability explicitly, so a reused cell does not keep the
                    // previous record's clickable state.
                    record.isItemClickable -> {
                        isClickable = true
                        setSingleClickListener { listener(record.unmappedRecord, recordImage) }
                    }
                    else -> {
                        // A resource id of 0 removes the view's background, so non-clickable cells
                        // lose any background set in the layout.
                        setBackgroundResource(defaultFlag)
                        setOnClickListener(null)
                        isClickable = false
                    }
                }
            }
        }
    }

    override fun initializeViewBinding(view: View) = ListItemSportRecordsGridBinding.bind(view)
}
