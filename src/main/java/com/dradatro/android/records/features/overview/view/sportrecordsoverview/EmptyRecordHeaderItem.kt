/*
 * Groupie list row that shows an empty-state block. Its layout is inflated by the adapter and
 * wrapped by initializeViewBinding, and bind hands the stored EmptyItem and the no-argument
 * callback to the compactEmptyState view, which decides how they are shown.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview

import android.view.View
import com.dradatro.android.records.databinding.ListItemEmptyRecordBinding
import com.dradatro.android.records.features.emptystates.EmptyItem
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

data class EmptyRecordHeaderItem(
    private val emptyItem: EmptyItem,
    private val listener: () -> Unit
) : BindableItem<ListItemEmptyRecordBinding>() {

    override fun getLayout(): Int {
        return R.layout.list_item_empty_record
    }

    override fun bind(viewBinding: ListItemEmptyRecordBinding, position: Int) {
        viewBinding.compactEmptyState.bind(emptyItem, listener)
    }

    override fun initializeViewBinding(view: View): ListItemEmptyRecordBinding {
        return ListItemEmptyRecordBinding.bind(view)
    }
}
