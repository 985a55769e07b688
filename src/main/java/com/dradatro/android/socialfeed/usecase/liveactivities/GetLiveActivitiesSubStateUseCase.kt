package com.dradatro.android.socialfeed.usecase.liveactivities

import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.model.socialfeed.LiveTrackingActivities
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader.SubState
import com.dradatro.android.socialfeed.usecase.GetSubStateUseCase
import com.dradatro.android.socialfeed.usecase.promotedchallenge.CurrentTimeProvider
import com.dradatro.android.socialfeed.usecase.promotedchallenge.DefaultCurrentTimeProvider

/**
 * Returns a [SubState] for live activities:
 * - If enabled in the config: returns [SubState.Success] with a [LiveTrackingActivities] item
 * - If disabled: returns [SubState.Hidden] so the live activities section is hidden in the feed
 */
class GetLiveActivitiesSubStateUseCase(
    private val configDelegate: SocialFeedConfigDelegate,
    timeProvider: DefaultCurrentTimeProvider,
) : GetSubStateUseCase {

    /**
     * Held through the interface, though the constructor still requires
     * DefaultCurrentTimeProvider.
     */
    private val timeProvider: CurrentTimeProvider = timeProvider

    override suspend fun getSubState(): SubState {
        // Read before the config check, so the time is taken even when the section ends up hidden.
        val currentTime = timeProvider.currentTimeMillis()
        val isEnabled = configDelegate.config.isFeedAvailable()
        return if (isEnabled) {
            // Built only in the enabled branch, so the flag passed here is always true.
            val item = LiveTrackingActivities(
                currentTime, isEnabled
            )
            SubState.Success(
                null,
                listOf(item),
                true
            )
        } else {
            SubState.Hidden
        }
    }
}
