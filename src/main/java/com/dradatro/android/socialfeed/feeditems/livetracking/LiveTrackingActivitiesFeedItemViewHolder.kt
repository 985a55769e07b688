/*
 * Holds a live-tracking activities feed item row in the same shape as the follow-suggestions
 * holder: it keeps a RefreshableView, a nullable LiveTrackingActivities slot that starts as null,
 * and a FeedItemViewHolderViewModel typed to LiveTrackingActivities, built when the holder is
 * constructed.
 */
package com.dradatro.android.socialfeed.feeditems.livetracking

import android.view.View
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolder
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.base.RefreshableView
import com.dradatro.android.socialfeed.model.socialfeed.LiveTrackingActivities

class LiveTrackingActivitiesFeedItemViewHolder(
    val refreshableView: RefreshableView,
    view: View
) : FeedItemViewHolder<LiveTrackingActivities, FeedItemViewHolderViewModel<LiveTrackingActivities>>(view) {

    var liveTrackingActivities: LiveTrackingActivities? = null

    override val viewModel: FeedItemViewHolderViewModel<LiveTrackingActivities> =
        FeedItemViewHolderViewModel<LiveTrackingActivities>()
}
