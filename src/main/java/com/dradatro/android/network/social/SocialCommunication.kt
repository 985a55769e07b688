package com.dradatro.android.network.social

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionAttributes
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionAttributes
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionReactionStructure
import com.dradatro.android.network.social.data.suggestions.FriendSuggestionStructure
import com.dradatro.android.network.social.data.suggestions.source.ContactsSourceAttributes
import com.dradatro.android.network.social.data.suggestions.source.FacebookSourceAttributes
import com.dradatro.android.network.social.data.suggestions.source.SourceStructure
import com.dradatro.android.network.social.data.user.UserAttributes
import com.google.gson.GsonBuilder

/**
 * The suspend form of SocialCommunicationReactive: friend suggestions, their sources and reactions, with
 * the suggested users.
 */
class SocialCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<SocialEndpoint>(SocialEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes>? = when (resourceType) {
            "friend_suggestion" -> FriendSuggestionAttributes::class.java
            "facebook_source" -> FacebookSourceAttributes::class.java
            "contacts_source" -> ContactsSourceAttributes::class.java
            "friend_suggestion_reaction" -> FriendSuggestionReactionAttributes::class.java
            "user" -> UserAttributes::class.java
            else -> null
        }
    }

    override fun getTag(): String = "SocialCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)
        builder.registerTypeAdapter(SourceStructure::class.java, CommunicationDeserializer(SourceStructure::class.java))
        builder.registerTypeAdapter(FriendSuggestionStructure::class.java, CommunicationDeserializer(FriendSuggestionStructure::class.java))
        builder.registerTypeAdapter(
            FriendSuggestionReactionStructure::class.java,
            CommunicationDeserializer(FriendSuggestionReactionStructure::class.java)
        )
    }
}
