/*
 * Shows one row per user who can be invited and chooses each row's state from that user's flags.
 * The adapter owns the mutable invites list, which callers replace or extend and then notify.
 * onBindViewHolder reads the item at a position, stores it on the holder, attaches a fresh row
 * click listener and sets which of the invite button, state text or progress container is visible.
 * The invite button listener is created once per holder at creation time, with the holder and this
 * adapter. markAsInvited puts a row into its progress state and flags the item, so later binds
 * keep that state until the flag is cleared.
 */
package com.dradatro.android.groupsui.invite.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.groupsui.databinding.ListItemGroupInviteUserBinding
import com.dradatro.android.groupsui.invite.InviteFeatureSource
import com.dradatro.android.groupsui.util.GroupsImageHelper
import com.dradatro.android.network.groups.domain.UserForInvite
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.imageview.RtImageView
import com.dradatro.android.ui.loadingimageview.LoadingImageView

/**
 * featureSource only selects the event string handed to each row's click listener. listener is
 * held as a public property for the click listeners to use.
 */
class GroupInviteAdapter(
    val featureSource: InviteFeatureSource,
    val listener: InviteUserListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The fragment reads this list by indexOf and replaces or appends to it directly. Any change
     * shows on screen only after a notify call.
     */
    var invites: MutableList<UserForInvite> = mutableListOf()

    interface InviteUserListener {
        fun onUserInviteClicked(userWithInviteInfo: UserForInvite)
    }

    override fun getItemCount(): Int = this.invites.size

    /**
     * Row states follow a fixed priority: in progress, then requestSent, then isMember, then
     * isInvited, and otherwise the invite button. For example, an item with both requestSent and
     * isInvited true shows the invitation-sent text.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only returns ViewHolderItem, so this
        // cast holds.
        viewHolder as ViewHolderItem

        val item = this.invites[position]
        // Holders are reused for other positions, so the current item is stored for markAsInvited
        // and the holder's button listener to act on.
        viewHolder.invite = item

        viewHolder.binding.run {
            // Row 0 hides its divider, so separators appear only between rows.
            divider.isVisible = position != 0
            name.text = "${item.firstName} ${item.lastName}"
            GroupsImageHelper.loadCircleAvatar(image, item.avatarUrl, R.drawable.img_group_member_avatar_placeholder)
            // Any source other than CHALLENGES or RACES gets the group event name.
            val event = when (featureSource) {
                InviteFeatureSource.CHALLENGES -> "inviteable_users_challenge"
                InviteFeatureSource.RACES -> "inviteable_users_race"
                else -> "inviteable_users_group"
            }
            // A new listener is created on every bind, so a whole-row click always carries the
            // item and event of the current binding.
            val inviteClickListener = InviteClickListener(viewHolder, item, event)
            root.setOnClickListener(inviteClickListener)

            // markAsInvited sets userActionInProgress to true again and shows only the progress
            // container, so a row scrolled back into view keeps its spinner.
            if (item.userActionInProgress) {
                viewHolder.markAsInvited()
            } else {
                if (item.requestSent) {
                    viewHolder.invite?.userActionInProgress = false
                    inviteButton.isVisible = false
                    inviteState.isVisible = true
                    containerProgressBar.isVisible = false
                    inviteState.setText(R.string.groups_invite_user_state_invitation_sent)
                } else if (item.isMember) {
                    viewHolder.invite?.userActionInProgress = false
                    inviteButton.isVisible = false
                    inviteState.isVisible = true
                    containerProgressBar.isVisible = false
                    inviteState.setText(R.string.groups_invite_user_state_already_member)
                } else if (item.isInvited) {
                    viewHolder.invite?.userActionInProgress = false
                    inviteButton.isVisible = false
                    inviteState.isVisible = true
                    containerProgressBar.isVisible = false
                    inviteState.setText(R.string.groups_invite_user_state_already_invited)
                } else {
                    viewHolder.invite?.userActionInProgress = false
                    inviteButton.isVisible = true
                    inviteState.isVisible = false
                    containerProgressBar.isVisible = false
                }
            }
        }
    }

    /**
     * viewType is ignored because there is only one row layout. The row is inflated without
     * attaching it, leaving RecyclerView to add it.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val layoutId = R.layout.list_item_group_invite_user
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)

        // Look up every child view of the item; the id looked up last is reported when one is missing
        var missingId = R.id.container_progress_bar
        val containerProgressBar = ViewBindings.findChildViewById<FrameLayout>(view, R.id.container_progress_bar)
        if (containerProgressBar != null) {
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            if (divider != null) {
                missingId = com.bumptech.glide.R.id.image
                val image = ViewBindings.findChildViewById<LoadingImageView>(view, com.bumptech.glide.R.id.image)
                if (image != null) {
                    missingId = R.id.invite_button
                    val inviteButton = ViewBindings.findChildViewById<RtImageView>(view, R.id.invite_button)
                    if (inviteButton != null) {
                        missingId = R.id.invite_state
                        val inviteState = ViewBindings.findChildViewById<TextView>(view, R.id.invite_state)
                        if (inviteState != null) {
                            missingId = R.id.name
                            val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                            if (name != null) {
                                return ViewHolderItem(
                                    ListItemGroupInviteUserBinding(
                                        view as ConstraintLayout,
                                        containerProgressBar,
                                        divider,
                                        image,
                                        inviteButton,
                                        inviteState,
                                        name,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. The message carries the resource name of the id
        // that was being looked up.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The holder is an inner class so it can hand the enclosing adapter to its button listener
     * through this@GroupInviteAdapter.
     */
    inner class ViewHolderItem(val binding: ListItemGroupInviteUserBinding) : RecyclerView.ViewHolder(binding.root) {
        var invite: UserForInvite? = null

        init {
            binding.inviteButton.setOnClickListener(InviteAdapterClickListener(this, this@GroupInviteAdapter))
        }

        /**
         * Hides both the button and the state text and shows only the progress container. The
         * fragment's success and error callbacks later clear userActionInProgress and notify the
         * row, which moves it out of this state on rebind.
         */
        fun markAsInvited() {
            invite?.userActionInProgress = true
            binding.inviteButton.isVisible = false
            binding.inviteState.isVisible = false
            binding.containerProgressBar.isVisible = true
        }
    }
}
