/*
 * Holds string keys used by the news feed code, grouped in two nested holders. Types lists type
 * names and Relationships lists relationship names. Each class exposes one INSTANCE, but the
 * strings are compile-time constants, so callers read them statically.
 */
package com.dradatro.android.network.newsfeed.data;

public final class NewsFeedConstants {
    public static final NewsFeedConstants INSTANCE = new NewsFeedConstants();

    public static final class Types {
        public static final String AVATAR = "avatar";
        public static final String COMMENT = "comment";
        public static final String FEED_SHARE = "feed_share";
        public static final String PHOTO_FLAVOR = "photo_flavor";
        public static final String POST = "post";
        public static final String RUN_SESSION = "run_session";
        public static final String SPORT_TYPE = "sport_type";
        public static final String USER = "user";
        public static final Types INSTANCE = new Types();
    }

    public static final class Relationships {
        /**
         * "avatar" and "sport_type" are the same strings as the matching Types constants, so a
         * bare value doesn't show which group it came from.
         */
        public static final String AVATAR = "avatar";
        public static final String COMMENTS = "comments";
        public static final String FLAVORS = "flavors";
        public static final String LIKES = "likes";
        public static final String PHOTOS = "photos";
        public static final String POSTS = "posts";
        public static final String SPORT_TYPE = "sport_type";
        public static final String SYSTEM_ENTITY = "system_entity";
        public static final String USER = "user";
        public static final Relationships INSTANCE = new Relationships();
    }
}
