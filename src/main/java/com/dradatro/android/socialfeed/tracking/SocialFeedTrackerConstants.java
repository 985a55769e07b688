package com.dradatro.android.socialfeed.tracking;

/**
 * The constants of social feed tracking. Its nested enums stood as separate files
 * (SocialFeedTrackerConstants$Element/$Interaction/$Parameter.java); their constants are here.
 */
public final class SocialFeedTrackerConstants {

    private SocialFeedTrackerConstants() {
    }

    /**
     * Element kinds reported by social feed tracking events.
     */
    public enum Element {
        POST,
        FEED_SHARE,
        POST_DETAILS,
        CONTENT_CARD
    }

    /**
     * How the user interacted with a tracked element.
     */
    public enum Interaction {
        VIEW,
        CLICK,
        OPEN
    }

    /**
     * Parameter keys that can be attached to social feed tracking events.
     */
    public enum Parameter {
        UI_NUMBER_OF_REACTIONS,
        UI_NUMBER_OF_COMMENTS,
        UI_NUMBER_OF_PICS,
        UI_NUMBER_OF_POSTS,
        UI_POST_INDEX,
        UI_MAP,
        UI_NOTE,
        UI_POST_ID,
        UI_POST_TYPE,
        UI_CONTAINER,
        UI_SOURCE,
        UI_BLOG_ID
    }
}
