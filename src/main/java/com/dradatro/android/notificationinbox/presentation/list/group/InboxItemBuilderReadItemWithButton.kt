/*
 * Read inbox row with action buttons. It binds the item_base layout directly, fills the base
 * views, rebuilds the buttons from the item's models with the root as the row view, and hides the
 * new-message icon.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.databinding.ItemBaseBinding
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.results.lite.R

class InboxItemBuilderReadItemWithButton(private val placeholder: Int, private val inboxItem: InboxItem) : CommonButtonItem<ViewBinding>(inboxItem) {

    override fun getLayout(): Int = R.layout.item_base

    override fun initializeViewBinding(view: View): ViewBinding {
        return ItemBaseBinding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as ItemBaseBinding
        val rootLayout = binding.root
        bindBaseItem(binding, placeholder)
        // The root is passed so each button's listener gets the whole row. A null button list
        // hides the container.
        bindButtons(inboxItem.actionButtonModel, rootLayout, binding.buttonContainer)
        binding.newMessageIcon.visibility = View.GONE
    }
}
