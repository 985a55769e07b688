package com.dradatro.android.network.socialnetwork

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.socialnetwork.data.SocialConnectionAttributes
import com.dradatro.android.network.socialnetwork.data.SocialConnectionStructure
import com.dradatro.android.network.socialnetwork.data.SocialProfileAttributes

/**
 * The social network service (followers, follow requests, blocking): social connections and the
 * social profiles of their users; other resources (the users themselves) carry no attributes here.
 */
class SocialNetworkCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<SocialNetworkEndpoint>(SocialNetworkEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes>? = when (resourceType) {
            "user_social_connection" -> SocialConnectionAttributes::class.java
            "social_profile" -> SocialProfileAttributes::class.java
            else -> null
        }
    }

    override fun getTag(): String = "SocialNetworkCommunication"

    override fun setupGsonBuilder(gsonBuilder: com.google.gson.GsonBuilder) {
        gsonBuilder.registerTypeAdapter(
            SocialConnectionStructure::class.java,
            CommunicationDeserializer(SocialConnectionStructure::class.java)
        )
    }
}
