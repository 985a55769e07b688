/*
 * Builds the invite screen's view binding from an inflated root by looking up each required child
 * in a fixed order, and throws when any child is absent. The lookups are nested, so each one runs
 * only after the previous one succeeded. missingId is advanced just before each lookup, so on
 * failure it names the first child that was not found. Some children are only checked for presence
 * and are not kept, while the share overlay is wrapped in its own nested binding.
 */
package com.dradatro.android.groupsui.invite.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dradatro.android.groupsui.databinding.FragmentGroupInviteBinding
import com.dradatro.android.groupsui.databinding.IncludeGroupsShareLinkProgressOverlayBinding
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.button.RtButton
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

// Checks that all required child views exist; the id looked up last is reported when one is missing
internal fun bindFragmentGroupInviteBinding(root: View): FragmentGroupInviteBinding {
    // Starts at the first id checked, so a root without a divider reports the divider id.
    var missingId = R.id.divider
    if (ViewBindings.findChildViewById<View>(root, R.id.divider) != null) {
        missingId = R.id.group_invite_buttom
        val groupInviteButtom = ViewBindings.findChildViewById<RtButton>(root, R.id.group_invite_buttom)
        if (groupInviteButtom != null) {
            missingId = R.id.group_invite_icon
            if (ViewBindings.findChildViewById<ImageView>(root, R.id.group_invite_icon) != null) {
                missingId = R.id.group_invite_message
                if (ViewBindings.findChildViewById<TextView>(root, R.id.group_invite_message) != null) {
                    missingId = R.id.group_invite_title
                    if (ViewBindings.findChildViewById<TextView>(root, R.id.group_invite_title) != null) {
                        missingId = R.id.invite_emptyState
                        val inviteEmptyState = ViewBindings.findChildViewById<RtEmptyStateView>(root, R.id.invite_emptyState)
                        if (inviteEmptyState != null) {
                            missingId = R.id.invite_followers_title
                            if (ViewBindings.findChildViewById<TextView>(root, R.id.invite_followers_title) != null) {
                                missingId = R.id.progress_bar
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(root, R.id.progress_bar)
                                if (progressBar != null) {
                                    missingId = R.id.shareProgressOverlay
                                    val shareProgressOverlay = ViewBindings.findChildViewById<View>(root, R.id.shareProgressOverlay)
                                    if (shareProgressOverlay != null) {
                                        // The overlay child is cast to FrameLayout before
                                        // wrapping, so a different view type under that id fails
                                        // with ClassCastException rather than the missing-view
                                        // exception.
                                        val overlayBinding = IncludeGroupsShareLinkProgressOverlayBinding(shareProgressOverlay as FrameLayout)
                                        missingId = R.id.user_list
                                        val userList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.user_list)
                                        if (userList != null) {
                                            // Only six values reach the binding: the root cast to
                                            // ConstraintLayout, the button, the empty state, the
                                            // progress bar, the overlay binding and the list. The
                                            // divider, icon, message, title and followers title
                                            // are only verified to exist.
                                            return FragmentGroupInviteBinding(
                                                root as ConstraintLayout,
                                                groupInviteButtom,
                                                inviteEmptyState,
                                                progressBar,
                                                overlayBinding,
                                                userList,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached from any failed lookup. getResourceName turns missingId into its full resource name
    // for the message; for example, a root lacking only the user list reports the user_list id.
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
}
