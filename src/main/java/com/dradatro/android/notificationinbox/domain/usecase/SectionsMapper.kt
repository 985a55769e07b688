/*
 * Turns a flat item list into exactly three UI sections that all share one groupIcon, and only the
 * pinned section receives the listener.
 */
package com.dradatro.android.notificationinbox.domain.usecase

import com.dradatro.android.notificationinbox.domain.model.InboxItem
import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.presentation.list.section.UISection

object SectionsMapper {
    // Groups the items into pinned, high priority and default sections, ordered by section id.
    fun buildSection(
        inboxItems: List<InboxItem>,
        groupIcon: Int,
        action: (List<InboxItem>, Int) -> Unit,
    ) = inboxItems.groupBy { inboxItem ->
        when {
            // The checks run in order, so an item tagged both PINNED and HIGH lands only in the
            // pinned group. Items with neither tag fall to DEFAULT, whatever other tags they
            // carry.
            inboxItem.tags.contains(TagType.PINNED) -> {
                TagType.PINNED
            }

            inboxItem.tags.contains(TagType.HIGH) -> {
                TagType.HIGH
            }

            else -> {
                TagType.DEFAULT
            }
        }
    }.let { mapped ->
        val hasDefaultCategory = mapped.size > 1
        // All three sections are always built, and a missing group yields an empty mutable list.
        listOf(
            UISection.Pinned(
                items = mapped[TagType.PINNED]?.toMutableList() ?: mutableListOf(),
                icon = groupIcon,
                listener = action,
            ),
            UISection.HighPriority(
                items = mapped[TagType.HIGH]?.toMutableList() ?: mutableListOf(),
                icon = groupIcon,
            ),
            UISection.Default(
                hasDefaultCategory,
                items = mapped[TagType.DEFAULT]?.toMutableList() ?: mutableListOf(),
                icon = groupIcon,
            ),
        ).sortedBy { it.id }
    }
}
