/*
 * Builds the promoted-challenge section of the feed by wrapping the value from
 * configDelegate.config.getCurrentUserGuid in a PromotedChallenge and reconciling it with the
 * CHALLENGE_PROMOTION entry of SocialFeedDataStore. That entry holds state across calls, and its
 * first item decides whether the section is hidden, replaced or filled for the first time. A
 * dismissed flag on the stored item carries over to the new one, so a dismissal lasts as long as
 * the store keeps the entry. Any exception becomes an Error sub-state instead of propagating.
 */
package com.dradatro.android.socialfeed.usecase.promotedchallenge

import android.content.Context
import com.dradatro.android.socialfeed.config.SocialFeedConfigDelegate
import com.dradatro.android.socialfeed.model.SocialFeedError
import com.dradatro.android.socialfeed.model.promotedchallenge.PromotedChallenge
import com.dradatro.android.socialfeed.presentation.data.SocialFeedDataLoader.SubState
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier
import com.dradatro.android.socialfeed.presentation.data.sync.SocialFeedDataStore
import com.dradatro.android.socialfeed.usecase.GetSubStateUseCase

/**
 * Reads the promoted challenge from the config and returns a [SubState].
 *
 * - If no challenge is available or loading fails: returns [SubState.Error]
 * - If the challenge was already dismissed: returns [SubState.Hidden]
 * - Otherwise: returns [SubState.Success] with the items of the promoted challenge entry
 */
class GetPromotedChallengeSubStateUseCase(
    private val configDelegate: SocialFeedConfigDelegate,
    context: Context,
) : GetSubStateUseCase {

    /**
     * Only the application context is kept, so an Activity passed in is not held by this object.
     */
    private val appContext = context.applicationContext
    
    override suspend fun getSubState(): SubState {
        return try {
            val challenge = configDelegate.config.getCurrentUserGuid(appContext)

            if (challenge == null) {
                SubState.Error(
                    SocialFeedError.OtherError(
                        Exception("No promoted challenge available")
                    )
                )
            } else {
                // This shadows the raw value, and from here on challenge means the wrapped model.
                val challenge = PromotedChallenge(challenge)


                val entry = SocialFeedDataStore.entryFor(FeedItemTypeIdentifier.CHALLENGE_PROMOTION)
                // Only the entry's first item counts, and only if it is a PromotedChallenge;
                // anything else is treated as no existing challenge.
                val existingFirst = entry.snapshot().getOrNull(0) as? PromotedChallenge

                challenge.dismissed = existingFirst?.dismissed ?:false

                when {
                    // For example, a stored item with dismissed = true hides the section even
                    // though a fresh value was just read.
                    existingFirst?.dismissed == true -> {
                        SubState.Hidden
                    }

                    existingFirst != null -> {
                        entry.replacePromotedChallenge(challenge)
                        SubState.Success(
                            null,
                            entry.snapshot(),
                            true
                        )
                    }

                    else -> {
                        // This seeds the entry and clears its cursor; once the challenge sits
                        // first in the entry, later calls reach the replace or hidden branches.
                        entry.items.addAll(listOf(challenge))
                        entry.nextCursor = null
                        SubState.Success(
                            null,
                            entry.snapshot(),
                            true
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.message
            SubState.Error(
                SocialFeedError.OtherError(e)
            )
        }
    }
}
