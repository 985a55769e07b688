/*
 * Feeds a RecyclerView with the groups overview: an optional link row, then a caption and
 * invitation rows when invitations exist, then a caption and the joined group rows. The public
 * fields are set from outside, and each row's type and data index is computed from them.
 * getItemCount, getItemViewType, getUiGroupAt and onBindViewHolder therefore must all agree on the
 * same offset arithmetic. Invitation rows mark their Group's invitation as in progress before
 * calling the listener, and onInvitationAnswerFailed clears that mark and refreshes the row.
 */
package com.dradatro.android.groupsui.overview.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatro.android.groupsui.databinding.ListItemGroupInvitationBinding
import com.dradatro.android.groupsui.databinding.ListItemGroupsOverviewArLinkBinding
import com.dradatro.android.groupsui.databinding.ListItemGroupsOverviewCaptionBinding
import com.dradatro.android.groupsui.databinding.ListItemGroupsOverviewItemBinding
import com.dradatro.android.groupsui.overview.model.UiGroup
import com.dradatro.android.groupsui.util.GroupsImageHelper
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.DeviceUtil

/**
 * Suppresses the lint warning for the whole-list notifyDataSetChanged call in setJoinedGroups.
 */
@SuppressLint("NotifyDataSetChanged")
internal class GroupsOverviewAdapter(
    val groupSelectedListener: OnGroupSelectedListener,
    val invitationReactListener: GroupInvitationReactListener,
    val emptyStateClickedListener: EmptyStateClickedListener,
    val adidasRunnersLinkClickedListener: AdidasRunnersLinkClickedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row order is: optional AR link row, invitation caption and invitations (only when there are
     * invitations), then the joined caption and joined groups. headerOffset is the number of rows
     * before the first caption.
     */
    // The setter takes another JVM name: setJoinedGroups(List<Group>) below has the same erasure.
    @set:JvmName("setJoinedUiGroups")
    var joinedGroups = emptyList<UiGroup>()
    /**
     * When true, the joined caption shows the no-groups text and the add action instead of plain
     * text.
     */
    var joinedGroupsEmpty = false
    var invitationGroups = ArrayList<UiGroup>()
    /**
     * Passed to the joined caption only, where it toggles that caption's progressBar view.
     */
    var showBottomDivider = false
    /**
     * Adds one row at position 0 in getItemCount; headerOffset is set separately and is what
     * shifts the other rows.
     */
    var hasArLink = false
    var headerOffset = 0

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder;
     * VIEW_TYPE_INDEX marks caption rows.
     */
    companion object {
        private const val VIEW_TYPE_INDEX = 0
        private const val LIST_ITEM_INDEX = 1
        private const val INVITATION_INDEX = 2
        private const val ADIDAS_RUNNERS_LINK_INDEX = 3
    }

    /**
     * Maps an adapter position to its UiGroup. Take headerOffset 1, two invitations and three
     * joined groups: rows are 0 link, 1 caption, 2-3 invitations, 4 caption and 5-7 joined.
     * Position 3 gives invitationGroups[1], and position 6 gives joinedGroups[6 - (2 + 2 + 1)] =
     * joinedGroups[1]. Only meaningful for invitation and joined rows; a caption position such as
     * headerOffset would index invitationGroups at -1.
     */
    fun getUiGroupAt(position: Int): UiGroup {
        return when {
            position <= invitationGroups.size + headerOffset -> invitationGroups[position - 1 - headerOffset]
            // With no invitations the first branch only matches positions up to headerOffset, and
            // joined rows start right after the single caption.
            invitationGroups.isEmpty() -> joinedGroups[position - 1 - headerOffset]
            else -> joinedGroups[(position - (invitationGroups.size + 2 + headerOffset))]
        }
    }

    /**
     * Example: link shown, two invitations, three joined gives 2 + 3 + 1 + 1 + 1 = 8 rows.
     */
    override fun getItemCount(): Int {

        // one caption row for the joined groups, plus one caption row for the invitations if there are any
        var count = invitationGroups.size + joinedGroups.size + 1 + (if (invitationGroups.isNotEmpty()) 1 else 0)
        if (hasArLink) {
            count += 1
        }
        return count
    }

    /**
     * The link check comes first, so position 0 is never taken for a caption when hasArLink is
     * set. Positions below invitationGroups.size + 1 + headerOffset that are not captions are
     * invitation rows, and later ones are joined rows.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasArLink && position == 0) {
            return ADIDAS_RUNNERS_LINK_INDEX
        }

        if (invitationGroups.isEmpty()) {
            if (position == headerOffset || position == joinedGroups.size + 1 + headerOffset) {
                return VIEW_TYPE_INDEX
            }
        } else {
            if (position == headerOffset || position == invitationGroups.size + 1 + headerOffset || position == joinedGroups.size + invitationGroups.size + 2 + headerOffset) {
                return VIEW_TYPE_INDEX
            }
        }

        return if (position < invitationGroups.size + 1 + headerOffset) {
            INVITATION_INDEX
        } else {
            LIST_ITEM_INDEX
        }
    }

    /**
     * Inflates a fresh binding per view type; an id outside the companion constants throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_INDEX -> {
                val view = ListItemGroupsOverviewCaptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderCaption(view)
            }

            LIST_ITEM_INDEX -> {
                val view = ListItemGroupsOverviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderItem(view, groupSelectedListener)
            }

            INVITATION_INDEX -> {
                val view = ListItemGroupInvitationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderInvitation(view)
            }

            ADIDAS_RUNNERS_LINK_INDEX -> {
                val view = ListItemGroupsOverviewArLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolderArLink(view)
            }

            else -> throw IllegalStateException()
        }
    }

    /**
     * Re-derives the row type from the position rather than from the holder. The link row needs no
     * binding because its click handler is set when the holder is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            // The invitations caption gets the privacy text and never the divider, while the
            // joined caption gets joinedGroupsEmpty and showBottomDivider.
            VIEW_TYPE_INDEX -> when {
                invitationGroups.isEmpty() -> {
                    if (position == headerOffset) {
                        (holder as ViewHolderCaption).bindCaption(
                            holder.itemView.context.getString(
                                R.string.groups_overview_caption_joined,
                                joinedGroups.size
                            ),
                            joinedGroupsEmpty,
                            showBottomDivider,
                            false
                        )
                    }
                }

                position == headerOffset -> {
                    (holder as ViewHolderCaption).bindCaption(
                        holder.itemView.context.getString(
                            R.string.groups_overview_caption_invitations,
                            invitationGroups.size
                        ),
                        false,
                        false,
                        true
                    )
                }

                position == invitationGroups.size + 1 + headerOffset -> {
                    (holder as ViewHolderCaption).bindCaption(
                        holder.itemView.context.getString(
                            R.string.groups_overview_caption_joined,
                            joinedGroups.size
                        ),
                        joinedGroupsEmpty,
                        showBottomDivider,
                        false
                    )
                }
            }

            LIST_ITEM_INDEX -> {
                // The last joined row gets 8 dp and the others 4 dp. With no invitations and
                // headerOffset 0, three joined rows sit at 1 to 3, and 3 == joinedGroups.size +
                // headerOffset gives 8.
                val itemBottomMarginDp =
                    if (invitationGroups.isEmpty()) (if (position == this.joinedGroups.size + headerOffset) 8 else 4) else (if (position == invitationGroups.size + this.joinedGroups.size + 1 + headerOffset) 8 else 4)

                (holder as ViewHolderItem).bind(getUiGroupAt(position), itemBottomMarginDp)
            }

            INVITATION_INDEX -> {
                // Invitations occupy headerOffset + 1 through invitationGroups.size +
                // headerOffset, so this matches only the final one.
                val isLastInvitationRow = position == invitationGroups.size + headerOffset

                (holder as ViewHolderInvitation).bind(getUiGroupAt(position), isLastInvitationRow)
            }
        }
    }

    /**
     * Called when an accept or decline request fails. It clears the in-progress flag on that
     * Group's invitation and rebinds the row, so bind redraws it from the cleared flag. A Group
     * not found is ignored.
     */
    fun onInvitationAnswerFailed(groupInvitationFailedToAnswer: Group) {
        val position = invitationGroups.indexOfInvitationGroup(groupInvitationFailedToAnswer)

        // Example: with headerOffset 1, index 0 refreshes adapter position 2, the first invitation
        // row after the link and the caption.
        if (position != -1) {
            invitationGroups[position].group.getInvitation()?.userActionInProgress = false

            //this is tied to adapter position, so offset index with number of caption rows above

            this.notifyItemChanged(position + 1 + headerOffset)
        }
    }

    /**
     * Searches the adapter's own invitationGroups using reference equality (===) on Group, so an
     * equal but distinct Group instance is not found; returns -1 when absent.
     */
    fun ArrayList<UiGroup>.indexOfInvitationGroup(group: Group): Int {
        val item = this@GroupsOverviewAdapter.invitationGroups.find {
            it.group === group
        }

        return item?.let { this@GroupsOverviewAdapter.invitationGroups.indexOf(it) } ?: -1
    }

    /**
     * Wraps each Group in a new UiGroup with false as its second argument, replacing the previous
     * list and any state it carried. It then redraws every row, since the count and positions
     * shift. This overload leaves joinedGroupsEmpty unchanged.
     */
    fun setJoinedGroups(joinedGroups: List<Group>) {
        val uiGroups = ArrayList<UiGroup>(joinedGroups.size)

        for (group in joinedGroups) {
            uiGroups.add(UiGroup(group, false))
        }

        this.joinedGroups = uiGroups

        this.notifyDataSetChanged()
    }

    interface OnGroupSelectedListener {
        fun onGroupSelected(uiGroup: UiGroup)
        fun onGroupActionClicked(uiGroup: UiGroup)
    }

    interface GroupInvitationReactListener {
        fun onInvitationAccepted(group: Group)
        fun onInvitationDeclined(group: Group)
    }

    internal interface EmptyStateClickedListener {
        fun onEmptyStateClicked()
    }

    internal interface AdidasRunnersLinkClickedListener {
        fun onAdidasRunnersLinkClicked()
    }

    /**
     * Every branch sets the visibility of the empty text and the add action explicitly, so a
     * recycled holder keeps no state from an earlier caption.
     */
    inner class ViewHolderCaption(val binding: ListItemGroupsOverviewCaptionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindCaption(text: String, showNoGroupsJoined: Boolean, showDivider: Boolean, showInvitationsPrivacy: Boolean) {
            val res = binding.root.context.resources
            val spacing = res.getDimensionPixelSize(com.dradatro.android.zendesk.R.dimen.spacing_s)

            binding.textView.text = text
            // The no-groups branch wins when both flags are set. Its text has no bottom padding,
            // while the privacy text gets spacing_s below it.
            when {
                showNoGroupsJoined -> {
                    binding.textEmptyState.visibility = VISIBLE
                    binding.textEmptyState.setText(R.string.groups_overview_no_groups_joined)
                    binding.textEmptyState.setPadding(spacing, 0, spacing, 0)

                    binding.actionAddBinding.text.text = itemView.context.getString(R.string.groups_overview_no_groups_joined_cta)
                    binding.actionAddBinding.root.visibility = VISIBLE
                    // The add action forwards through GroupsOverviewClickListener to the adapter's
                    // emptyStateClickedListener.
                    binding.actionAddBinding.root.setOnClickListener(GroupsOverviewClickListener(GroupsOverviewClickListener.KIND_EMPTY_STATE_CLICKED, this@GroupsOverviewAdapter))
                }

                showInvitationsPrivacy -> {
                    binding.textEmptyState.visibility = VISIBLE
                    binding.textEmptyState.setText(R.string.groups_overview_invitations_privacy)
                    binding.textEmptyState.setPadding(spacing, 0, spacing, spacing)

                    binding.actionAddBinding.root.visibility = GONE
                }

                else -> {
                    binding.textEmptyState.visibility = GONE
                    binding.actionAddBinding.root.visibility = GONE
                }
            }

            if (showDivider) {
                binding.progressBar.visibility = VISIBLE
            } else {
                binding.progressBar.visibility = GONE
            }
        }
    }

    /**
     * groupListener is nullable, and when it is null no click listeners are attached in bind.
     */
    inner class ViewHolderItem(
        val binding: ListItemGroupsOverviewItemBinding,
        private val groupListener: OnGroupSelectedListener?
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(group: UiGroup, itemBottomMarginDp: Int) {
            if (this.groupListener != null) {
                binding.root.setOnClickListener { groupListener.onGroupSelected(group) }
                binding.imageView.setOnClickListener { groupListener.onGroupActionClicked(group) }
            }

            val g = group.group

            binding.memberCount.text = g.getName()
            // Any count other than exactly 1, including 0, takes the plural string.
            binding.joinButton.text = if (g.getMemberCount() != 1) {
                itemView.context.getString(R.string.groups_overview_item_membercount_plural, g.getMemberCount())
            } else {
                itemView.context.getString(R.string.groups_overview_item_membercount_singular, g.getMemberCount())
            }

            GroupsImageHelper.loadCircleAvatar(binding.loadingImageView, g.getDisplayImageUrl(), R.drawable.img_group_default)

            val isJoined = g.isJoined()
            val progressBar = binding.progressBar
            val actionButtonIv = binding.imageView
            // Joined groups show neither control. Otherwise joinInProgress picks the progress bar
            // over the action icon, so exactly one of the two is visible.
            if (isJoined) {
                actionButtonIv.visibility = GONE
                progressBar.visibility = GONE
            } else {
                if (group.joinInProgress) {
                    actionButtonIv.visibility = GONE
                    progressBar.visibility = VISIBLE
                } else {
                    actionButtonIv.visibility = VISIBLE
                    progressBar.visibility = GONE
                }
            }

            // Converts the dp value chosen in onBindViewHolder to pixels and applies it as bottom
            // padding.
            val bottomMargin = DeviceUtil.dpToPx(itemView.context, itemBottomMarginDp.toFloat())
            binding.root.setPadding(0, 0, 0, bottomMargin)
        }
    }

    /**
     * The pending, accepted or open look is read back from the Group's invitation on each bind, so
     * it survives recycling.
     */
    inner class ViewHolderInvitation(
        val binding: ListItemGroupInvitationBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            group: UiGroup,
            isLastInvitationRow: Boolean
        ) {
            // The pending state is shown before the listener runs, which disables both buttons
            // while the answer is outstanding.
            binding.primaryButton.setOnClickListener {
                showPendingState(group)
                invitationReactListener.onInvitationAccepted(group.group)
            }

            binding.secondaryButton.setOnClickListener {
                showPendingState(group)
                invitationReactListener.onInvitationDeclined(group.group)
            }

            binding.root.setOnClickListener { groupSelectedListener.onGroupSelected(group) }

            val g = group.group
            val name = g.getName()

            binding.subtitle.text = name

            GroupsImageHelper.loadCircleAvatar(binding.image, g.getDisplayImageUrl(), R.drawable.img_group_default)

            val invitation = g.getInvitation()
            if (invitation != null) {
                // userActionInProgress is checked first, so a pending answer stays pending even if
                // accepted is already true.
                if (invitation.userActionInProgress) {
                    showPendingState(group)
                } else {
                    val buttonsContainer = binding.buttonContainer
                    val progreesBar = binding.progressBar
                    // Accepted invitations hide the buttons and replace the inviter text with the
                    // accepted message; INVISIBLE keeps the progress bar's space in the layout.
                    if (invitation.accepted) {
                        g.getInvitation()?.userActionInProgress = false
                        binding.name.text = itemView.context.getString(R.string.groups_overview_invitation_accepted_message, g.getName())
                        buttonsContainer.visibility = GONE
                        progreesBar.visibility = INVISIBLE
                    } else {
                        g.getInvitation()?.userActionInProgress = false
                        showInviterMessage(group)

                        buttonsContainer.visibility = VISIBLE
                        binding.primaryButton.isEnabled = true
                        binding.secondaryButton.isEnabled = true
                        progreesBar.visibility = INVISIBLE
                    }
                }
            }

            // Only the last invitation row gets 8 dp below it; the others are reset to 0 because
            // holders are reused.
            val bottomPadding = if (isLastInvitationRow) {
                DeviceUtil.dpToPx(itemView.context, 8f)
            } else {
                0
            }
            binding.root.setPadding(0, 0, 0, bottomPadding)
        }

        fun showInviterMessage(group: UiGroup) {
            val invitation = group.group.getInvitation()

            if (invitation != null) {
                this.binding.name.text = itemView.context.getString(R.string.groups_overview_invitation_inviter_message, invitation.firstName, invitation.lastName)
            }
        }

        /**
         * Sets the flag on the invitation object held by the Group, so later binds and
         * onInvitationAnswerFailed see it. The buttons stay visible but disabled beside a visible
         * progress bar.
         */
        fun showPendingState(group: UiGroup) {
            group.group.getInvitation()?.userActionInProgress = true

            showInviterMessage(group)

            val buttonsContainer = binding.buttonContainer
            val acceptBtn = binding.primaryButton
            val declineBtn = binding.secondaryButton
            val progressBar = binding.progressBar

            buttonsContainer.visibility = VISIBLE
            acceptBtn.isEnabled = false
            declineBtn.isEnabled = false
            progressBar.visibility = VISIBLE
        }
    }

    /**
     * The link row has no per-position data, so its click handler is attached once at creation.
     */
    inner class ViewHolderArLink(binding: ListItemGroupsOverviewArLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(GroupsOverviewClickListener(GroupsOverviewClickListener.KIND_ADIDAS_RUNNERS_LINK_CLICKED, this@GroupsOverviewAdapter))
        }
    }
}
