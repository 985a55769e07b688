/*
 * Finds the promoted challenge: the first item of the store's challenge-promotion entry, or null
 * if that entry is empty or holds another type.
 */
package com.dradatro.android.socialfeed.presentation.data.sync

import com.dradatro.android.socialfeed.model.promotedchallenge.PromotedChallenge
import com.dradatro.android.socialfeed.presentation.data.aggregation.FeedItemTypeIdentifier

fun SocialFeedDataStore.findPromotedChallenge(): PromotedChallenge?
{
    val identifier = FeedItemTypeIdentifier.CHALLENGE_PROMOTION
    // Reads a snapshot rather than calling pollNextItem, so the read offsets stay unchanged.
    return SocialFeedDataStore.entryFor(identifier).snapshot().getOrNull(0) as? PromotedChallenge ?: return null
}
