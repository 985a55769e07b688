package com.dradatro.android.network.newsfeed

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.RelationshipsSerializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.newsfeed.data.CountMeta
import com.dradatro.android.network.newsfeed.data.contentposts.ContentPostsStructure
import com.dradatro.android.network.newsfeed.data.contentposts.attributes.BlogPostAttributes
import com.dradatro.android.network.newsfeed.data.feedshare.FeedShareStructure
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedConstants.Relationships
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedConstants.Types
import com.dradatro.android.network.newsfeed.data.socialfeed.SocialFeedStructure
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.AvatarAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.CommentAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.FeedShareAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.LikeAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.PhotoFlavorAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.PostAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.RunSessionAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.SportTypeAttributes
import com.dradatro.android.network.newsfeed.data.socialfeed.attributes.UserAttributes
import com.google.gson.GsonBuilder

/**
 * Binds NewsFeedEndpoint to the shared configuration: the social feed's resource types (SocialFeedConstants)
 * with their attributes, the blog posts of the content posts, and the counts in the meta of the photos,
 * likes and comments relationships.
 */
internal class NewsFeedCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<NewsFeedEndpoint>(NewsFeedEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes>? = when (resourceType) {
            Types.POST -> PostAttributes::class.java
            Types.RUN_SESSION -> RunSessionAttributes::class.java
            Types.USER -> UserAttributes::class.java
            Types.SPORT_TYPE -> SportTypeAttributes::class.java
            Types.PHOTO_FLAVOR -> PhotoFlavorAttributes::class.java
            Types.LIKE -> LikeAttributes::class.java
            Types.COMMENT -> CommentAttributes::class.java
            Types.FEED_SHARE -> FeedShareAttributes::class.java
            Types.AVATAR -> AvatarAttributes::class.java
            "blog_post" -> BlogPostAttributes::class.java
            else -> null
        }
    }

    override fun getRelationshipsSerializer(): RelationshipsSerializer = object : RelationshipsSerializer() {
        override fun getRelationshipMetaType(type: String?, id: String?): Class<out Meta>? = when (type) {
            Relationships.PHOTOS, Relationships.LIKES, Relationships.COMMENTS -> CountMeta::class.java
            else -> null
        }
    }

    override fun getTag(): String = "NewsFeedCommunication"

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        super.setupGsonBuilder(gsonBuilder)
        gsonBuilder.registerTypeAdapter(SocialFeedStructure::class.java, CommunicationDeserializer(SocialFeedStructure::class.java))
        gsonBuilder.registerTypeAdapter(ContentPostsStructure::class.java, CommunicationDeserializer(ContentPostsStructure::class.java))
        gsonBuilder.registerTypeAdapter(FeedShareStructure::class.java, CommunicationDeserializer(FeedShareStructure::class.java))
    }
}
