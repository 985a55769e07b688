/*
 * Groupie row for one subcategory that shows the UiCategory's name and its enabledChannels text in
 * two text views.
 */
package com.dradatro.android.notificationsettings.category.list.items

import android.view.View
import com.dradatro.android.notificationinbox.databinding.ItemSubcategoryBinding
import com.dradatro.android.notificationsettings.category.UiCategory
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

internal class SubcategoryListItem(
    val uiCategory: UiCategory
) : BindableItem<ItemSubcategoryBinding>() {

    override fun getLayout() = R.layout.item_subcategory

    /**
     * Both texts are written on every bind, so a recycled view never keeps the previous row's
     * text.
     */
    override fun bind(binding: ItemSubcategoryBinding, position: Int) {
        with(binding) {
            nameText.text = uiCategory.name
            channelsText.text = uiCategory.enabledChannels
        }
    }

    override fun initializeViewBinding(view: View) = ItemSubcategoryBinding.bind(view)
}
