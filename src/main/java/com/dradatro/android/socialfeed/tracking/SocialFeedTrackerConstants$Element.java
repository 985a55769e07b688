/*
 * Declares four constants, carrying no data, that name elements for social feed tracking.
 */
package com.dradatro.android.socialfeed.tracking;

public enum SocialFeedTrackerConstants$Element {
    POST,
    FEED_SHARE,
    POST_DETAILS,
    CONTENT_CARD
}
