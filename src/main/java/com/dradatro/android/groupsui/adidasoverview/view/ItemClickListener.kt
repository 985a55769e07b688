/*
 * Forwards a row tap to the listener with the group the holder currently binds, and does nothing
 * before the first bind.
 */
package com.dradatro.android.groupsui.adidasoverview.view

import android.view.View

class ItemClickListener(val viewHolder: AdidasGroupsOverviewAdapter.ViewHolderItem, val listener: AdidasGroupsOverviewAdapter.OnGroupSelectedListener) :
        View.OnClickListener {

    override fun onClick(v: View) {
        viewHolder.group?.let { listener.onGroupSelected(it) }
    }
}
