/*
 * Screens that events come from, each with the name sent to the tracker.
 */
package com.dradatro.android.socialinteractions.tracking

enum class SocialInteractionsTrackingInteractionType(internal val trackingName: String) {
    SOCIAL_FEED("social_feed"), FEED_SHARE("feed_share"), ACTIVITY_DETAILS("activity")
}
