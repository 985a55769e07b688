/*
 * Read inbox row without buttons. It uses the inbox_list_item layout, fills its included base view
 * through bindBaseItem and hides the new-message icon.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.databinding.InboxListItemBinding
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.results.lite.R

class InboxItemBuilderReadItem(private val placeholder: Int, item: InboxItem) : CommonPlainItem<ViewBinding>(item) {
    override fun getLayout(): Int = R.layout.inbox_list_item

    override fun initializeViewBinding(view: View): ViewBinding {
        return InboxListItemBinding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        // The cast holds because initializeViewBinding always returns an InboxListItemBinding.
        val binding = viewBinding as InboxListItemBinding
        binding.itemBase.apply {
            bindBaseItem(this, placeholder)
            newMessageIcon.visibility = View.GONE
        }
    }
}
