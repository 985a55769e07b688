/*
 * Opens the group screen for one user when a row is tapped. It passes the row view's context, the
 * user's GUID and the caller-given UI source string to GroupUtils.openGroupForUser.
 */
package com.dradatro.android.groupsui.invite.view

import android.view.View
import com.dradatro.android.groupsui.util.GroupUtils
import com.dradatro.android.network.groups.domain.UserForInvite

class InviteClickListener(
    private val viewHolder: GroupInviteAdapter.ViewHolderItem,
    private val userForInvite: UserForInvite,
    private val uiSource: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        val context = viewHolder.itemView.context

        GroupUtils.openGroupForUser(context, userForInvite.userGuid, uiSource)
    }
}
