package com.dradatro.android.network.notificationsettings.communication

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.notificationsettings.communication.attributes.AndroidChannelAttributes
import com.dradatro.android.network.notificationsettings.communication.attributes.CategoryGroupAttributes
import com.dradatro.android.network.notificationsettings.communication.attributes.ChannelAttributes
import com.dradatro.android.network.notificationsettings.domain.CategoryGroup

/**
 * The notification settings of the user: category groups, with their categories and channels
 * included.
 */
class NotificationSettingsResponseStructure :
    CommunicationStructure<CategoryGroupAttributes, Attributes, Meta, CommunicationError>() {
    /** The category groups of these settings, with their categories and channels. */
    val categoryGroups: List<CategoryGroup> get() = toCategories()
}

/**
 * The Android notification channels that the settings define.
 */
class AndroidChannelsResponseStructure :
    CommunicationStructure<AndroidChannelAttributes, Attributes, Meta, CommunicationError>()

/**
 * The change of one notification channel.
 */
class ChannelStructure : CommunicationStructure<ChannelAttributes, Attributes, Meta, CommunicationError>(false)

/**
 * The request that switches the channel [id] on ("on") or off ("off").
 */
fun createChannelStructureBody(enabled: Boolean, id: String): ChannelStructure = ChannelStructure().apply {
    data = listOf(Resource<ChannelAttributes>().apply {
        this.id = id
        type = ChannelAttributes.RESOURCE_TYPE
        attributes = ChannelAttributes(null, null, null, if (enabled) "on" else "off", null)
    })
}
