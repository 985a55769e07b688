package com.dradatro.android.network.socialprofiles

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.socialprofiles.data.SocialConnectionAttributes
import com.dradatro.android.network.socialprofiles.network.data.SocialCoreAttributes
import com.dradatro.android.network.socialprofiles.network.data.SocialCoreStructure
import com.dradatro.android.network.socialprofiles.network.data.SocialProfileAttributes
import com.dradatro.android.network.socialprofiles.network.data.SocialProfileStructure
import com.google.gson.GsonBuilder

/**
 * Social profiles, their cores and their included connections.
 */
class SocialProfilesCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<SocialProfilesEndpoint>(SocialProfilesEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes>? = when (resourceType) {
            "social_profile" -> SocialProfileAttributes::class.java
            "social_profile_core" -> SocialCoreAttributes::class.java
            "user_social_connection" -> SocialConnectionAttributes::class.java
            else -> null
        }
    }

    override fun getTag(): String = "SocialProfilesCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)
        builder.registerTypeAdapter(SocialProfileStructure::class.java, CommunicationDeserializer(SocialProfileStructure::class.java))
        builder.registerTypeAdapter(SocialCoreStructure::class.java, CommunicationDeserializer(SocialCoreStructure::class.java))
    }
}
