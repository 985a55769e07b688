package com.dradatro.android.notificationinbox.presentation

import com.dradatro.android.notificationinbox.domain.model.TagType
import com.dradatro.android.notificationinbox.presentation.list.section.UISection
import com.dradatro.android.notificationinbox.presentation.list.section.tagPriorities
import com.xwray.groupie.GroupAdapter

internal fun resolveSection(adapter: GroupAdapter<*>, type: TagType): UISection {
    // Types missing from tagPriorities fall back to priority 2.
    val priority = tagPriorities[type] ?: 2
    // When the adapter holds more groups than there are priorities, one extra group sits in front,
    // so the index moves by one. With three priorities and four groups, priority 0 maps to index
    // 1.
    val index = if (adapter.groupCount > tagPriorities.size) priority + 1 else priority
    // Throws if the group at that index is not a UISection or the index is out of range.
    return adapter.getTopLevelGroup(index) as UISection
}
