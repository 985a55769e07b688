package com.dradatro.android.network.achievements

import com.dradatro.android.network.achievements.data.AchievementsStructure
import com.dradatro.android.network.achievements.data.attributes.AchievementsAttributes
import com.dradatro.android.network.achievements.typeadapter.FeaturesTypeAdapter
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.google.gson.GsonBuilder

/**
 * The achievements service: every resource of its answers is an achievement (its type says which kind), whose
 * features are read by FeaturesTypeAdapter.
 */
internal class AchievementsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<AchievementsEndpoint>(AchievementsEndpoint::class.java, configuration) {

    override fun getTag() = "AchievementsCommunication"

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(type: String?): Class<out Attributes> = AchievementsAttributes::class.java
    }

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(AchievementsStructure::class.java, CommunicationDeserializer(AchievementsStructure::class.java))
        gsonBuilder.registerTypeAdapter(AchievementsAttributes.Feature::class.java, FeaturesTypeAdapter())
    }
}
