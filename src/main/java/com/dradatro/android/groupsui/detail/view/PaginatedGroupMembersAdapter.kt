/*
 * Feeds group members from a PagedList into a RecyclerView and picks one of four row types for
 * each position. getItemCount and getItemViewType add an optional invite row after the paged
 * members. onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills the
 * row and wires its clicks to the listeners that the chosen constructor passed in. New lists come
 * either from the caller or from setStaticList, which wraps a list already in memory as a
 * positional data source; DIFF_CALLBACK matches the rows of the old and new list.
 */
package com.dradatro.android.groupsui.detail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.paging.PositionalDataSource
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.groupsui.databinding.ListItemGroupCompactViewActionAddBinding
import com.dradatro.android.groupsui.databinding.ListItemGroupCrewBinding
import com.dradatro.android.groupsui.databinding.ListItemGroupMemberBinding
import com.dradatro.android.groupsui.databinding.ListItemGroupMemberPlaceholderBinding
import com.dradatro.android.groupsui.memberlist.MemberListContract
import com.dradatro.android.groupsui.util.GroupsImageHelper
import com.dradatro.android.network.groups.domain.GroupMember
import com.dradatro.android.results.lite.R

/**
 * Lets PagedListAdapter tell moved, changed and new rows apart when a new PagedList is submitted.
 */
private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GroupMember>() {
    // A row counts as the same member only when id, userId and groupId all match, so a member with
    // the same id in another group is a different row.
    override fun areItemsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean = (oldItem.id == newItem.id && oldItem.userId == newItem.userId && oldItem.groupId == newItem.groupId)

    // A row that matches is redrawn when equals finds any difference.
    override fun areContentsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean = oldItem == newItem
}

/**
 * Members of a group, page by page. Three uses: the full member list (with the roles it shows; the
 * crew roles get the crew rows), the remove-members screen (edit mode: each row has a remove button)
 * and the compact list of the group details (a static list, with an invite row at the end when the
 * user can invite members).
 */
class PaginatedGroupMembersAdapter private constructor(
    @JvmField val isFullList: Boolean,
    @JvmField val isEditMode: Boolean,
    private val roles: ArrayList<String>?,
    private val onShareGroupListener: OnShareGroupListener?,
    @JvmField val onDeleteMembersListener: OnDeleteMembersListener?,
    private val onInviteMembersClickedListener: OnInviteMembersClickedListener?
) : PagedListAdapter<GroupMember, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    interface OnShareGroupListener {
        fun onShareGroup()
    }

    interface OnDeleteMembersListener {
        fun onDeleteMember(member: GroupMember)
    }

    interface OnInviteMembersClickedListener {
        fun onInviteMembersClicked()
    }

    /** Remove-members screen. */
    constructor(onShareGroupListener: OnShareGroupListener, onDeleteMembersListener: OnDeleteMembersListener) :
        this(true, true, null, onShareGroupListener, onDeleteMembersListener, null)

    /** Full member list of the given roles. */
    constructor(onShareGroupListener: OnShareGroupListener, roles: ArrayList<String>) :
        this(true, false, roles, onShareGroupListener, null, null)

    /** Compact list of the group details; memberIds are the roles it shows. */
    constructor(
        isCompact: Boolean,
        onInviteMembersClickedListener: OnInviteMembersClickedListener,
        onDeleteMembersListener: OnDeleteMembersListener?,
        memberIds: ArrayList<String>
    ) : this(!isCompact, false, memberIds, null, onDeleteMembersListener, onInviteMembersClickedListener)

    /** Set by the compact list: whether the invite row follows the members. */
    @JvmField
    var canInviteMembers: Boolean = false

    /**
     * Kotlin == calls ArrayList.equals here, so any list holding the leader roles in the same
     * order matches, not only that instance. In the compact list the roles are the memberIds
     * passed in.
     */
    private val isCrewList: Boolean
        get() = roles == MemberListContract.Interactor.leaderRoles

    /**
     * The full list and the remove-members screen never get this row. The compact list gets it
     * only after canInviteMembers is set to true, and only when an invite listener was passed.
     */
    private val hasInviteRow: Boolean
        get() = !isFullList && canInviteMembers && onInviteMembersClickedListener != null

    inner class ViewHolderItem(val binding: ListItemGroupMemberBinding) : RecyclerView.ViewHolder(binding.root)

    inner class TeamContactViewHolder(val binding: ListItemGroupCrewBinding) : RecyclerView.ViewHolder(binding.root)

    inner class PlaceholderViewHolder(val binding: ListItemGroupMemberPlaceholderBinding) : RecyclerView.ViewHolder(binding.root)

    inner class InviteViewHolder(val binding: ListItemGroupCompactViewActionAddBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The invite row is one position beyond the paged items, so 3 members give 4 rows.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (hasInviteRow) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        // Checked first because the last position has no paged item behind it. With 3 members and
        // the invite row, position 3 is the invite row and getItem is never asked for it.
        hasInviteRow && position == itemCount - 1 -> TYPE_INVITE
        // A null item is a position whose page has not loaded yet; it shows a placeholder row
        // until the data arrives.
        getItem(position) == null -> TYPE_PLACEHOLDER
        isCrewList -> TYPE_CREW
        else -> TYPE_MEMBER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_CREW -> TeamContactViewHolder(DataBindingUtil.inflate(inflater, R.layout.list_item_group_crew, parent, false))
            TYPE_PLACEHOLDER -> PlaceholderViewHolder(DataBindingUtil.inflate(inflater, R.layout.list_item_group_member_placeholder, parent, false))
            TYPE_INVITE -> InviteViewHolder(DataBindingUtil.inflate(inflater, R.layout.list_item_group_compact_view_action_add, parent, false))
            else -> ViewHolderItem(DataBindingUtil.inflate(inflater, R.layout.list_item_group_member, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InviteViewHolder -> holder.itemView.setOnClickListener {
                onInviteMembersClickedListener?.onInviteMembersClicked()
            }
            is TeamContactViewHolder -> {
                // If the item is null at bind time, the row is left as it was.
                val member = getItem(position) ?: return
                holder.binding.name.text = "${member.firstName} ${member.lastName}"
                holder.binding.title.text = member.roleTitle
                GroupsImageHelper.loadCircleAvatar(holder.binding.image, member.avatarUrl, R.drawable.img_group_member_avatar_placeholder)
                holder.itemView.setOnClickListener(MemberClickListener(this, holder, member, 2))
            }
            is ViewHolderItem -> {
                val member = getItem(position) ?: return
                val binding = holder.binding
                binding.nameView.text = "${member.firstName} ${member.lastName}"
                GroupsImageHelper.loadCircleAvatar(binding.loadingImageView, member.avatarUrl, R.drawable.img_group_member_avatar_placeholder)
                // The share row leads the full member list.
                val showShare = position == 0 && !isEditMode && onShareGroupListener != null
                // Visibility is set on every bind because holders are reused. The compact list has
                // no share listener, so its first row never shows the share row.
                binding.shareBinding.root.visibility = if (showShare) View.VISIBLE else View.GONE
                // The listener is set even while the share row is hidden; without a share listener
                // the click does nothing.
                binding.shareBinding.root.setOnClickListener { onShareGroupListener?.onShareGroup() }
                if (isEditMode) {
                    // Removed members keep their row without a button; a pending removal shows its
                    // progress instead of the button.
                    binding.removeButton.visibility = if (member.isRemoveInProgress || member.isRemoved) View.GONE else View.VISIBLE
                    binding.progressBarContainer.visibility = if (member.isRemoveInProgress) View.VISIBLE else View.GONE
                    binding.removeButton.setOnClickListener(MemberClickListener(member, holder, this))
                    // Clears a row click that an earlier bind may have left on this recycled
                    // holder, so in edit mode only the remove button reacts.
                    holder.itemView.setOnClickListener(null)
                } else {
                    binding.removeButton.visibility = View.GONE
                    // Outside edit mode the removal state is ignored and the whole row takes the
                    // click.
                    binding.progressBarContainer.visibility = View.GONE
                    holder.itemView.setOnClickListener(MemberClickListener(this, holder, member, 0))
                }
            }
        }
    }

    /**
     * Shows a list that is already loaded, handed on in pages of 3.
     */
    fun setStaticList(list: List<GroupMember>) {
        // Serves the given list from memory through the paging positional data source.
        val dataSource = object : PositionalDataSource<GroupMember>() {
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<GroupMember>) {
                // Ignores the requested position and size and delivers the whole list at position
                // 0, with list.size as the total count.
                callback.onResult(list, 0, list.size)
            }

            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<GroupMember>) {
                // Clamps both ends to list.size. For 5 members, start 3 with loadSize 3 returns
                // subList(3, 5), and a start of 7 returns an empty list.
                val start = minOf(params.startPosition, list.size)
                callback.onResult(list.subList(start, minOf(list.size, start + params.loadSize)))
            }
        }
        // The PagedList asks the source for pages of 3. Submitting the new list lets DIFF_CALLBACK
        // compare it with the list already shown.
        submitList(PagedList.Builder(dataSource, 3).build())
    }

    /**
     * View type ids that getItemViewType returns and onCreateViewHolder matches; they only need to
     * be distinct.
     */
    companion object {
        private const val TYPE_MEMBER = 0
        private const val TYPE_CREW = 1
        private const val TYPE_PLACEHOLDER = 2
        private const val TYPE_INVITE = 3
    }
}
