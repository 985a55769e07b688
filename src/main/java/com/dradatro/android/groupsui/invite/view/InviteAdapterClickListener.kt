/*
 * Reports the invite held by a tapped row to the adapter's listener, then marks that row invited;
 * a row without an invite does nothing.
 */
package com.dradatro.android.groupsui.invite.view

import android.view.View

class InviteAdapterClickListener(private val viewHolder: GroupInviteAdapter.ViewHolderItem, val adapter : GroupInviteAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        viewHolder.invite?.let {
            adapter.listener.onUserInviteClicked(it)
            viewHolder.markAsInvited()
        }
    }
}
