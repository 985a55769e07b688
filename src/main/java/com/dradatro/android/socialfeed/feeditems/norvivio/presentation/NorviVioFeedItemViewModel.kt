/*
 * Picks the card's background drawable from the app's package name once, at construction, and
 * exposes it as a fixed NorviVioState. Clicks arrive through mutableEvents, and the view holder
 * collects the read-only events view. An unrecognised package name makes construction throw
 * IllegalArgumentException.
 */
package com.dradatro.android.socialfeed.feeditems.norvivio.presentation

import com.dradatro.android.results.lite.R
import com.dradatro.android.socialfeed.feeditems.base.FeedItemViewHolderViewModel
import com.dradatro.android.socialfeed.feeditems.norvivio.domain.ApplicationIdentity
import com.dradatro.android.socialfeed.feeditems.norvivio.domain.NorviVio
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class NorviVioFeedItemViewModel(mapper: NorviVioUiMapper) :
    FeedItemViewHolderViewModel<NorviVio>() {

    val state: NorviVioState
    /**
     * With extraBufferCapacity 1, tryEmit from a click listener succeeds without suspending while
     * a collector is busy; with no collector and no replay, the event is dropped.
     */
    val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    val events: SharedFlow<Event> = mutableEvents

    init {
        val applicationIdentity = when (val packageName = mapper.context.packageName) {
            "com.dradatro.android" -> ApplicationIdentity.RUNNING
            "com.dradatro.android.results.lite" -> ApplicationIdentity.TRAINING
            "com.dradatro.android.demo" -> ApplicationIdentity.RUNNING
            else -> throw IllegalArgumentException(
                "Couldn't find App using the following package name " +
                    packageName
            )
        }
        state = NorviVioState(
            backgroundImageResId = when (applicationIdentity) {
                // Only the lite package maps to TRAINING, so the main and demo packages both get
                // the running background.
                ApplicationIdentity.TRAINING -> R.drawable.ic_social_feed_premium_promotion_background_training
                else -> R.drawable.ic_social_feed_premium_promotion_background_running
            }
        )
    }

    sealed class Event {
        object OpenNorviVioPaywall : Event()
    }
}
