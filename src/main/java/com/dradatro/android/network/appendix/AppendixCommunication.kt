package com.dradatro.android.network.appendix

import com.dradatro.android.network.appendix.data.AvatarAttributes
import com.dradatro.android.network.appendix.data.UserAttributes
import com.dradatro.android.network.appendix.data.comments.CommentAttributes
import com.dradatro.android.network.appendix.data.comments.CommentStructure
import com.dradatro.android.network.appendix.data.likes.LikeStructure
import com.dradatro.android.network.appendix.data.likes.LikesMeta
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.RelationshipsSerializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.google.gson.GsonBuilder

/**
 * The appendix service: comments and likes of posts and comments.
 */
class AppendixCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<AppendixEndpoint>(AppendixEndpoint::class.java, configuration) {

    override fun getTag(): String = "AppendixCommunication"

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(type: String?): Class<out Attributes>? = when (type) {
            "comment" -> CommentAttributes::class.java
            "user" -> UserAttributes::class.java
            "avatar" -> AvatarAttributes::class.java
            "like" -> Attributes::class.java
            else -> null
        }
    }

    /**
     * The meta of the "likes" relationship of a comment says how many likes it has.
     */
    override fun getRelationshipsSerializer(): RelationshipsSerializer = object : RelationshipsSerializer() {
        override fun getRelationshipMetaType(type: String?, id: String?): Class<out Meta>? =
            if (type == "likes") LikesMeta::class.java else null
    }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(CommentStructure::class.java, CommunicationDeserializer(CommentStructure::class.java))
        gsonBuilder.registerTypeAdapter(LikeStructure::class.java, CommunicationDeserializer(LikeStructure::class.java))
    }
}
