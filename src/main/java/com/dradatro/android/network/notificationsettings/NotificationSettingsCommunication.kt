/*
 * Configures the notification-settings client on top of BaseCommunication, which is given the
 * endpoint interface class. A resource serializer maps JSON resource type strings to attribute
 * classes. A dedicated deserializer is registered for the settings response on the Gson builder
 * handed to setupGsonBuilder. The other overrides only supply the tag and these hooks.
 */
package com.dradatro.android.network.notificationsettings

import com.google.gson.GsonBuilder
import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.serializer.CommunicationDeserializer
import com.dradatro.android.network.base.serializer.ResourceSerializer
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure
import com.dradatro.android.network.notificationsettings.communication.attributes.CategoryAttributes
import com.dradatro.android.network.notificationsettings.communication.attributes.CategoryGroupAttributes
import com.dradatro.android.network.notificationsettings.communication.attributes.ChannelAttributes

class NotificationSettingsCommunication(config: RtNetworkConfiguration) :
    BaseCommunication<NotificationSettingsEndpoint>(NotificationSettingsEndpoint::class.java, config) {

    override fun getTag() = "NotificationSettingsCommunication"

    override fun getResourceSerializer(): ResourceSerializer = object : ResourceSerializer() {
        // Both the surrogate and the plain channel type decode into ChannelAttributes; any other
        // type string, including null, yields null.
        override fun getAttributesType(type: String?): Class<out Attributes>? = when (type) {
            "notification_category_group_surrogate" -> CategoryGroupAttributes::class.java
            "notification_category_surrogate" -> CategoryAttributes::class.java
            "notification_channel_surrogate", "notification_channel" -> ChannelAttributes::class.java
            else -> null
        }
    }

    /**
     * Holds the builder last passed to setupGsonBuilder; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gsonBuilder: GsonBuilder

    override fun setupGsonBuilder(gsonBuilder: GsonBuilder) {
        this.gsonBuilder = gsonBuilder
        // Registration changes the shared builder in place, so the response deserializer applies
        // to any Gson built from it afterwards.
        this.gsonBuilder.registerTypeAdapter(
            NotificationSettingsResponseStructure::class.java,
            CommunicationDeserializer(NotificationSettingsResponseStructure::class.java)
        )
    }

}
