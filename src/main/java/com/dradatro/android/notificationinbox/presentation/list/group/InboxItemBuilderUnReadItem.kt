/*
 * Unread counterpart of the plain read row: same layout and base binding, but the new-message icon
 * is made visible on every bind.
 */
package com.dradatro.android.notificationinbox.presentation.list.group

import android.view.View
import androidx.viewbinding.ViewBinding
import com.dradatro.android.notificationinbox.databinding.InboxListItemBinding
import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.results.lite.R

class InboxItemBuilderUnReadItem(private val placeholder: Int, item: InboxItem) : CommonPlainItem<ViewBinding>(item) {

    override fun getLayout(): Int = R.layout.inbox_list_item

    override fun initializeViewBinding(view: View): ViewBinding {
        return InboxListItemBinding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as InboxListItemBinding
        binding.itemBase.apply {
            bindBaseItem(this, placeholder)
            // Set on each bind because a recycled view may come from a read row that shares this
            // layout with the icon hidden.
            newMessageIcon.visibility = View.VISIBLE
        }
    }
}
