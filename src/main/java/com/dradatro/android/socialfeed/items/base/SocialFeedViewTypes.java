/*
 * Tells apart the two item kinds in the social feed: banner and post.
 */
package com.dradatro.android.socialfeed.items.base;

public enum SocialFeedViewTypes {
    BANNER,
    POST
}
