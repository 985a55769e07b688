/*
 * Click handler for the undo action shown after a left-swipe delete. It reverses each step of the
 * delete: the delete tag is removed, the identifier leaves deletedIdentifiers, and the item
 * returns to a section chosen by the type of the section it came from. The header is then
 * refreshed and the list scrolls back to the position captured before removal.
 */
package com.dradatro.android.notificationinbox.presentation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.presentation.list.group.CommonItem
import com.dradatro.android.notificationinbox.presentation.list.section.UISection

class UndoSwipeListener(
    private val fragment: BaseInboxFragment,
    private val sectionItem: CommonItem<*>,
    private val section: UISection,
    private val list: RecyclerView,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val identifier = sectionItem.item.identifier
        fragment.viewModel.updateDeleteItemTag(TagAction.REMOVE, identifier)
        fragment.viewModel.deletedIdentifiers.remove(identifier)

        val adapter = fragment.adapter

       // Pinned maps to PINNED and HighPriority to HIGH; every other section type falls back to
       // DEFAULT.
       when (section) {
            is UISection.Pinned -> resolveSection(adapter, TagType.PINNED)
            is UISection.HighPriority -> resolveSection(adapter, TagType.HIGH)
            else -> resolveSection(adapter, TagType.DEFAULT)
        }.addItem(sectionItem)

        // Runs after the item is re-added, so the header reflects the restored contents.
        SectionResolver.updateDefaultHeader(section, adapter)
        list.scrollToPosition(position)
    }
}
