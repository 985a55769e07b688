package com.dradatro.android.groupsui.detail.view

import androidx.recyclerview.widget.DiffUtil
import com.dradatro.android.network.groups.domain.GroupMember

private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GroupMember>() {
    // Two members are the same item only when id, userId and groupId all match.
    override fun areItemsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean = (oldItem.id == newItem.id && oldItem.userId == newItem.userId && oldItem.groupId == newItem.groupId)

    // Relies on GroupMember equality to decide whether the row needs rebinding.
    override fun areContentsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean = oldItem == newItem
}
