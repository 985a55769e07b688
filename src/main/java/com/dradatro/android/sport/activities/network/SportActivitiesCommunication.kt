package com.dradatro.android.sport.activities.network

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.sport.activities.network.data.SportActivityAttributes
import com.dradatro.android.sport.activities.network.data.SportActivityStructure

/**
 * This class defines the network communication with the sport activities backend.
 */
class SportActivitiesCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<SportActivitiesEndpoint>(SportActivitiesEndpoint::class.java, configuration) {

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        gsonBuilder.registerTypeAdapter(SportActivityStructure::class.java, CommunicationDeserializer(SportActivityStructure::class.java))
        // Each feature's attributes are read into the class that its "type" names.
        gsonBuilder.registerTypeAdapter(SportActivityAttributes.Feature::class.java, FeaturesTypeAdapter())
    }

    override fun getTag(): String = "SportActivitiesCommunication"

    override fun getCacheSubFolder(): String = "SportActivitiesCommunication"

    override fun getResourceSerializer(): ResourceSerializer =
        object : ResourceSerializer() {
            // The resource type is the activity's type (run, workout, ...): all of them carry sport
            // activity attributes.
            override fun getAttributesType(type: String): Class<out Attributes>? = SportActivityAttributes::class.java
        }
}
