/*
 * Moves swiped inbox items between adapter sections and keeps the default section's header in step
 * with how full the sections are. Sections are located by their position in the adapter through
 * resolveSection, and the changed tag is reported to a RightSwipeAction listener.
 */
package com.dradatro.android.notificationinbox.presentation

import com.dradatro.android.notificationinbox.domain.model.TagAction
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.presentation.list.group.CommonItem
import com.dradatro.android.notificationinbox.presentation.list.section.UISection
import com.dradatro.android.notificationinbox.presentation.list.section.tagPriorities
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

object SectionResolver {
    fun moveItemToSection(
        fromUISection: UISection,
        item: CommonItem<*>,
        adapter: GroupAdapter<GroupieViewHolder>,
        rightSwipeAction: RightSwipeAction,
    ) {
        // An item leaving the pinned section returns to HIGH if it carries the HIGH tag, and to
        // DEFAULT otherwise. An item from any other section becomes PINNED.
        val resolvedTagType = if (fromUISection is UISection.Pinned) {
            if (item.item.tags.contains(TagType.HIGH)) {
                TagType.HIGH
            } else {
                TagType.DEFAULT
            }
        } else {
            TagType.PINNED
        }

        val resolvedSection = resolveSection(adapter, resolvedTagType)

        resolvedSection.addItem(item)

        // The listener is told ADD when the destination is the pinned section and REMOVE
        // otherwise. The item is not removed from its source section here.
        rightSwipeAction.onTagChanged(if (resolvedSection is UISection.Pinned) TagAction.ADD else TagAction.REMOVE, item)
    }

    fun updateDefaultHeader(fromUiSection: UISection, adapter: GroupAdapter<GroupieViewHolder>) {
        val sectionList = mutableListOf<UISection>().apply {
            tagPriorities.forEach {
                add(resolveSection(adapter, it.key))
            }
        }

        // This is true when fewer than two sections have an item count above one. For example,
        // counts of 3, 1 and 1 leave one qualifying section, so the result is true.
        val hasEmptySections = sectionList.filter { it.itemCount > 1 }.size < 2

        val defaultSection = resolveSection(adapter, TagType.DEFAULT) as UISection.Default

        when {
            // The default header is removed when the source section is now empty and fewer than
            // two sections qualify. It is added when two or more qualify and it is hidden. In
            // every other case nothing changes.
            fromUiSection.items.isEmpty() && hasEmptySections -> {
                defaultSection.removeHeader()
            }
            !hasEmptySections && defaultSection.headerShown.not() -> {
                defaultSection.setSectionHeader(true)
            }
        }
    }

    interface RightSwipeAction {
        fun onTagChanged(tagAction: TagAction, item: CommonItem<*>)
    }
}

internal fun resolveSection(adapter: GroupAdapter<*>, type: TagType): UISection {
    // An unknown tag falls back to priority 2. When the adapter holds more groups than there are
    // priorities, each index shifts by one: with three priorities and four groups, priority 0 maps
    // to group 1. A group that is not a UISection makes the cast throw.
    val priority = tagPriorities[type] ?: 2
    val index = if (adapter.groupCount > tagPriorities.size) priority + 1 else priority
    return adapter.getTopLevelGroup(index) as UISection
}
