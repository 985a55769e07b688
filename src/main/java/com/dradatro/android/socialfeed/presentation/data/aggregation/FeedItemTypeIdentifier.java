/*
 * Defines seven constants that identify feed item types and carry no data.
 */
package com.dradatro.android.socialfeed.presentation.data.aggregation;

public enum FeedItemTypeIdentifier {
    LIVE_ACTIVITIES,
    ACTIVITY,
    ADI_CLUB,
    BLOG_POST,
    FOLLOW_SUGGESTIONS,
    CHALLENGE_PROMOTION,
    PREMIUM_PROMOTION
}
