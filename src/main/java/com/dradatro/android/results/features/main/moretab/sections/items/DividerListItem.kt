/*
 * Static separator row inflated from list_item_divider. It carries no data, and the sections here
 * add one after each clickable row.
 */
package com.dradatro.android.results.features.main.moretab.sections.items

import android.view.View
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ListItemDividerBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * List item that shows a divider
 */
class DividerListItem : BindableItem<ListItemDividerBinding>() {
    override fun getLayout(): Int = R.layout.list_item_divider
    /**
     * Nothing to bind, since the layout alone draws the divider.
     */
    override fun bind(binding: ListItemDividerBinding, position: Int) {}
    override fun initializeViewBinding(view: View): ListItemDividerBinding = ListItemDividerBinding.bind(view)
}
