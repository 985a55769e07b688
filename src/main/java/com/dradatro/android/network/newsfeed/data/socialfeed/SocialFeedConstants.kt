/*
 * Holds string identifiers used in social-feed documents. Types holds resource type names and
 * Relationships holds relationship keys. The feed-share mapping uses FEED_SHARE, USER, CREATOR and
 * TARGET, and SocialFeedFilter uses RUN_SESSION and FEED_SHARE. Changing a value changes what is
 * sent and matched on the wire.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed

internal object SocialFeedConstants {

    object Types {
        internal const val POST = "post"
        internal const val RUN_SESSION = "run_session"
        internal const val USER = "user"
        internal const val SPORT_TYPE = "sport_type"
        internal const val PHOTO_FLAVOR = "photo_flavor"
        internal const val LIKE = "like"
        internal const val COMMENT = "comment"
        internal const val FEED_SHARE = "feed_share"
        internal const val AVATAR = "avatar"
    }

    object Relationships {
        internal const val CREATION_APPLICATION = "creation_application"
        internal const val CREATOR = "creator"
        internal const val TARGET = "target"
        internal const val SYSTEM_ENTITY = "system_entity"
        internal const val POSTS = "posts"
        internal const val FLAVORS = "flavors"
        internal const val LIKES = "likes"
        internal const val COMMENTS = "comments"
        internal const val PHOTOS = "photos"
        internal const val USER = "user"
        internal const val AVATAR = "avatar"
        internal const val SPORT_TYPE = "sport_type"
    }
}
