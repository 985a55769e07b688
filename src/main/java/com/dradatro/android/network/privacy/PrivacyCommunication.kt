package com.dradatro.android.network.privacy

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.privacy.data.PrivacySettingsAttributes
import com.dradatro.android.network.privacy.data.PrivacySettingsStructure
import com.google.gson.GsonBuilder

/**
 * Binds PrivacyEndpoint to the shared configuration; every resource of the answer is a privacy resource.
 */
class PrivacyCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<PrivacyEndpoint>(PrivacyEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        override fun getAttributesType(resourceType: String): Class<out Attributes> = PrivacySettingsAttributes::class.java
    }

    override fun getTag(): String = "PrivacyCommunication"

    override fun setupGsonBuilder(builder: GsonBuilder) {
        super.setupGsonBuilder(builder)
        builder.registerTypeAdapter(PrivacySettingsStructure::class.java, CommunicationDeserializer(PrivacySettingsStructure::class.java))
    }
}
