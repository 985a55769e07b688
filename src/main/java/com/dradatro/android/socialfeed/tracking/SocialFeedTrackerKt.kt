/*
 * Derives tracking parameter maps for feed-share and run-session posts, plus typed tracking data
 * for a run session. Presence checks become "yes" or "no" strings, and counts are sent as decimal
 * strings. Both maps carry the same fixed source value and differ in post type and fields.
 */
@file:JvmName("SocialFeedTrackerKt")

package com.dradatro.android.socialfeed.tracking

import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.tracking.SocialFeedTrackerConstants.Parameter
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker.TrackingData

fun feedShareParameters(feedShare: FeedShare): Map<Parameter, String> {
    // A null note and an empty note both report "no".
    val hasNote = !feedShare.content.isNullOrEmpty()

    return mapOf(
        Parameter.UI_SOURCE to "social_feed",
        Parameter.UI_POST_TYPE to "feed-share",
        Parameter.UI_POST_ID to feedShare.getItemId(),
        Parameter.UI_NOTE to if (hasNote) "yes" else "no",
        Parameter.UI_NUMBER_OF_REACTIONS to feedShare.likes.count.toString(),
        Parameter.UI_NUMBER_OF_COMMENTS to feedShare.comments.count.toString()
    )
}

fun runSessionParameters(runSession: RunSession): Map<SocialFeedTrackerConstants.Parameter, String> {
    val hasNote = !runSession.notes.isNullOrEmpty()
    // A map counts as present if either a static map URL or an encoded trace is non-empty, so a
    // session with only a trace still reports "yes".
    val hasMap = !runSession.staticMapUrl.isNullOrEmpty() || !runSession.encodedTrace.isNullOrEmpty()

    return mapOf(
        Parameter.UI_SOURCE to "social_feed",
        Parameter.UI_POST_TYPE to "run-session",
        Parameter.UI_POST_ID to runSession.postId,
        Parameter.UI_NOTE to if (hasNote) "yes" else "no",
        Parameter.UI_MAP to if (hasMap) "yes" else "no",
        Parameter.UI_NUMBER_OF_REACTIONS to runSession.likes.count.toString(),
        Parameter.UI_NUMBER_OF_COMMENTS to runSession.comments.count.toString(),
        Parameter.UI_NUMBER_OF_PICS to runSession.photos.count.toString()
    )
}

/**
 * Uses the same note and map checks as runSessionParameters, but keeps the values as an Int and
 * Booleans instead of strings.
 */
fun RunSession.toTrackingData(): TrackingData = TrackingData(
    pictureCount = photos.count,
    hasNotes = !this.notes.isNullOrEmpty(),
    hasMap = !this.staticMapUrl.isNullOrEmpty() || !this.encodedTrace.isNullOrEmpty()
)
