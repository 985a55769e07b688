/*
 * Routes a click to one of the adapter's listeners, chosen by kind, so caption and link rows share
 * one View.OnClickListener class.
 */
package com.dradatro.android.groupsui.overview.view

import android.view.View

internal class GroupsOverviewClickListener(private val kind: Int, private val adapter: GroupsOverviewAdapter): View.OnClickListener {

    companion object {
        const val KIND_EMPTY_STATE_CLICKED = 1
        const val KIND_ADIDAS_RUNNERS_LINK_CLICKED = 0
    }

    override fun onClick(v: View) {
        // Any kind other than 0 reaches the empty-state listener.
        when (kind) {
            KIND_ADIDAS_RUNNERS_LINK_CLICKED -> {
                adapter.adidasRunnersLinkClickedListener.onAdidasRunnersLinkClicked()
            }

            else -> {
                adapter.emptyStateClickedListener.onEmptyStateClicked()
            }
        }
    }
}
