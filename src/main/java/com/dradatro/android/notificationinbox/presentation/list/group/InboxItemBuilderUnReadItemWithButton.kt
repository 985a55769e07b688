/*
 * Unread counterpart of the read row with buttons: same item_base binding and button rebuild, but
 * it shows the new-message icon.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.databinding.ItemBaseBinding
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.results.lite.R

class InboxItemBuilderUnReadItemWithButton(private val placeholder: Int, private val inboxItem: InboxItem) : CommonButtonItem<ViewBinding>(inboxItem) {

    override fun getLayout(): Int = R.layout.item_base

    override fun initializeViewBinding(view: View): ViewBinding {
        return ItemBaseBinding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as ItemBaseBinding
        val rootLayout = binding.root
        bindBaseItem(binding, placeholder)
        // Buttons are rebuilt on every bind, clearing those of the previous item.
        bindButtons(inboxItem.actionButtonModel, rootLayout, binding.buttonContainer)
        // Both button rows share item_base, so a recycled view may arrive with the icon hidden,
        // and setting it here resets that.
        binding.newMessageIcon.visibility = View.VISIBLE
    }
}
