/*
 * Produces the NorviVio section's sub-state from the feed config. It builds a NorviVio from the
 * feed-enabled flag. When it is not premium, the result is Success with null, a one-item list
 * holding it, and true. Otherwise the section is Hidden.
 */
package com.dradatro.android.socialfeed.usecase

import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.feeditems.norvivio.domain.NorviVio
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader

class GetNorviVioSubStateUseCase(
    private val configDelegate: SocialFeedConfigDelegate
) : GetSubStateUseCase {
    override suspend fun getSubState(): SocialFeedDataLoader.SubState {
        val norviVio = NorviVio(configDelegate.config.isFeedEnabled())
        return if (!norviVio.isPremium) {
            SocialFeedDataLoader.SubState.Success(
                null,
                listOf(norviVio),
                true
            )
        } else SocialFeedDataLoader.SubState.Hidden
    }
}
