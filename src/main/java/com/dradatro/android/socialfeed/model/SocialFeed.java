/*
 * Pairs a list of posts with a cursor string, both kept in final fields.
 */
package com.dradatro.android.socialfeed.model;

import java.util.List;

public final class SocialFeed {
    public final List<Post> posts;
    public final String cursor;

    public SocialFeed(
        final List<? extends Post> posts,
        final String cursor
    ) {
        // Unchecked cast of the wildcard list; the caller's list is stored as is, not copied.
        this.posts = (List<Post>)posts;
        this.cursor = cursor;
    }
}
