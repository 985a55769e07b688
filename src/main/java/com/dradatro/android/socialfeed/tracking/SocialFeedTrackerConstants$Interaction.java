/*
 * Declares three constants, carrying no data, that name interaction kinds: view, click and open.
 */
package com.dradatro.android.socialfeed.tracking;

public enum SocialFeedTrackerConstants$Interaction {
    VIEW,
    CLICK,
    OPEN
}
