/*
 * Posts the promoted challenge held in the shared data store as a Success state, once, when the
 * view model is built, and never updates it afterwards.
 */
package com.dradatro.android.socialfeed.feeditems.promotedchallenge

import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.model.promotedchallenge.PromotedChallenge
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.presentation.data.sync.findPromotedChallenge
import com.dradatro.android.socialfeed.tracking.SocialFeedTracker

class PromotedChallengeFeedItemViewHolderViewModel(
    internal val tracker: SocialFeedTracker
) : FeedItemViewHolderViewModel<PromotedChallenge>() {

    private val dataStore = SocialFeedDataStore

    /**
     * With no promoted challenge stored, no state is posted, so the view holder's observer never
     * builds a card.
     */
    init {
        dataStore
            .findPromotedChallenge()
            ?.let { promotedChallenge -> postSuccess(promotedChallenge) }
    }
}
