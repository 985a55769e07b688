/*
 * Sends a click on a group member row to one of three actions chosen by the integer mode. Two of
 * them call GroupUtils.openGroupForUser with the member's userGuid and a source string that
 * depends on the adapter's list flags. The other flags the member as being removed, swaps the
 * row's remove button for a progress spinner and passes the member to the adapter's delete
 * listener. Adapter, holder and member are fixed at construction, so each listener serves one
 * bound row, and the holder's type must match the mode.
 */
package com.dradatro.android.groupsui.detail.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.groupsui.databinding.ListItemGroupMemberBinding
import com.dradatro.android.groupsui.util.GroupUtils
import com.dradatro.android.network.groups.domain.GroupMember

/**
 * Click listener for group member list items.
 *
 * Depending on [mode] it opens the member's profile from a member list item (0),
 * marks the member for removal (1) or opens the member's profile from a team contact item (any other value).
 */
class MemberClickListener(
    val adapter: PaginatedGroupMembersAdapter,
    val holder: RecyclerView.ViewHolder,
    val member: GroupMember,
    val mode: Int
) : View.OnClickListener {

    /**
     * Always uses mode 1, so this constructor only builds remove listeners.
     */
    constructor(
        member: GroupMember,
        holder: PaginatedGroupMembersAdapter.ViewHolderItem,
        adapter: PaginatedGroupMembersAdapter
    ) : this(adapter, holder, member, 1)

    override fun onClick(view: View) {
        // The casts are not checked ahead of time: a holder whose type does not match the mode,
        // such as a TeamContactViewHolder with mode 0, throws ClassCastException here.
        when (mode) {
            0 -> handleViewHolderItem(holder as PaginatedGroupMembersAdapter.ViewHolderItem, member, adapter)
            1 -> handleDeleteMember(holder as PaginatedGroupMembersAdapter.ViewHolderItem, member, adapter)
            else -> handleTeamContactViewHolder(holder as PaginatedGroupMembersAdapter.TeamContactViewHolder, member, adapter)
        }
    }

    private fun handleViewHolderItem(holder: PaginatedGroupMembersAdapter.ViewHolderItem, member: GroupMember, adapter: PaginatedGroupMembersAdapter) {
        // Example: isFullList false and isEditMode false gives "member_list_snippet"; if either
        // flag is true, it gives "member_list_screen".
        val source = if (!adapter.isFullList && !adapter.isEditMode) "member_list_snippet" else "member_list_screen"
        val context: Context = holder.itemView.context
        GroupUtils.openGroupForUser(context, member.userGuid, source)
    }

    private fun handleDeleteMember(holder: PaginatedGroupMembersAdapter.ViewHolderItem, member: GroupMember, adapter: PaginatedGroupMembersAdapter) {
        // The flag is set on the member object itself, not only on this row's views.
        member.isRemoveInProgress = true
        val binding: ListItemGroupMemberBinding = holder.binding
        binding.removeButton.visibility = View.GONE
        binding.progressBarContainer.visibility = View.VISIBLE
        // With no listener set, the call is skipped and only the flag and the views change.
        adapter.onDeleteMembersListener?.onDeleteMember(member)
    }

    private fun handleTeamContactViewHolder(holder: PaginatedGroupMembersAdapter.TeamContactViewHolder, member: GroupMember, adapter: PaginatedGroupMembersAdapter) {
        // Only isFullList decides here: true gives "crew_list" and false gives "crew_snippet".
        // Edit mode is not consulted.
        val source = if (adapter.isFullList) "crew_list" else "crew_snippet"
        val context: Context = holder.itemView.context
        GroupUtils.openGroupForUser(context, member.userGuid, source)
    }
}
