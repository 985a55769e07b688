/*
 * Groupie row that inflates the settings divider layout and carries no data.
 */
package com.dradatro.android.notificationsettings.category.list.items

import android.view.View
import com.dradatro.android.notificationinbox.databinding.ItemSettingsDividerBinding
import com.dradatro.android.results.lite.R
import com.xwray.groupie.viewbinding.BindableItem

internal class DividerListItem : BindableItem<ItemSettingsDividerBinding>() {
    override fun getLayout() = R.layout.item_settings_divider

    /**
     * Nothing changes from one divider to the next, so recycled views need no reset here.
     */
    override fun bind(viewBinding: ItemSettingsDividerBinding, position: Int) {
        // Do nothing
    }

    override fun initializeViewBinding(view: View) = ItemSettingsDividerBinding.bind(view)
}
