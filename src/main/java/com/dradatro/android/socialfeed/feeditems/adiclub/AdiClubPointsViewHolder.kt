/*
 * Puts a view built elsewhere into a feed row. The holder keeps the extra view, and
 * addViewToContainer binds its own item view as a frame-container layout and appends that view to
 * the frame. State comes from the plain base view model.
 */
package com.dradatro.android.socialfeed.feeditems.adiclub

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.dradatro.android.socialfeed.databinding.ListItemSocialFeedFrameContainerBinding
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.socialfeed.AdiClubPoints

class AdiClubPointsViewHolder(view: View, val addedView: View) :
    FeedItemViewHolder<AdiClubPoints, FeedItemViewHolderViewModel<AdiClubPoints>>(view) {

    override val viewModel: FeedItemViewHolderViewModel<AdiClubPoints> = FeedItemViewHolderViewModel()

    /**
     * Call this once per holder, because a view that already has a parent cannot be added to the
     * frame a second time.
     */
    fun addViewToContainer(owner: LifecycleOwner) {
        ListItemSocialFeedFrameContainerBinding.bind(itemView).run {
            frameContainer.addView(addedView)
        }
    }
}
