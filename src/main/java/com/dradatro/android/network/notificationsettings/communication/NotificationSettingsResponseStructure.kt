/*
 * Turns a notification settings response into domain CategoryGroup trees. Category groups come
 * from the top-level data list; categories and channels are resolved from the included list.
 * filterIncluded builds a map from each parent id to its child resources by following the
 * relationship ids. toCategories builds one such map for group to categories and one for category
 * to channels. getCategories and getChannels then walk these maps, and a parent with no entry gets
 * an empty list.
 */
package com.dradatro.android.network.notificationsettings.communication

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.notificationsettings.communication.attributes.CategoryAttributes
import com.dradatro.android.network.notificationsettings.communication.attributes.CategoryGroupAttributes
import com.dradatro.android.network.notificationsettings.communication.attributes.ChannelAttributes
import com.dradatro.android.network.notificationsettings.domain.Category
import com.dradatro.android.network.notificationsettings.domain.CategoryGroup
import com.dradatro.android.network.notificationsettings.domain.Channel
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.network.notificationsettings.domain.Example
import com.dradatro.android.network.notificationsettings.domain.PermissionType

// Maps each parent id to the included resources of type R referenced by the given relationship
@Suppress("UNCHECKED_CAST")
private inline fun <S : Attributes, reified R : Attributes> NotificationSettingsResponseStructure.filterIncluded(
    includedResource: List<Resource<S>>,
    relationship: String
): Map<String, List<Resource<R>>> = includedResource
    .map { it.id }
    .map { resourceId ->
        resourceId to includedResource.first { include ->
            include.id == resourceId
        }.relationships.relationship[relationship]!!.data.map { it.id }
    }
    .toMap()
    .let { parentToChild ->
        included.filter { it.attributes is R }.let { included ->
            parentToChild.mapValues { (_, children) ->
                children.map { childId ->
                    included.first { include ->
                        include.id == childId
                    }
                }
            }
        }.toMap() as Map<String, List<Resource<R>>>
    }

/**
 * The categories keep the order of the group's relationship ids. Each category's channels are
 * resolved through the same precomputed channel map.
 */
private fun Resource<CategoryGroupAttributes>.getCategories(
    categoryRelations: Map<String, List<Resource<CategoryAttributes>>>,
    channelRelations: Map<String, List<Resource<ChannelAttributes>>>
): List<Category> = categoryRelations
    .getOrElse(id) { emptyList() }
    .map { category ->
        val channels = category.getChannels(channelRelations)
        // Each permission string maps to the PermissionType with an equal value. first throws if a
        // string matches none of them.
        Category(
            id = category.id,
            name = category.attributes.name,
            key = category.attributes.key,
            example = category.attributes.example
                ?.let {
                    // Example is built only when the category carries one; otherwise it stays
                    // null.
                    Example(
                        title = it.title,
                        text = it.text,
                        imageUrl = it.imageUrl,
                        subtext = it.subtext
                    )
                },
            permissions = category.attributes.permissions.mapTo(ArrayList()) { permission ->
                PermissionType.values().first { it.value == permission }
            },
            channels = channels
        )
    }

/**
 * Channels whose name, displayType and osChannel are all null are dropped before mapping.
 */
private fun Resource<CategoryAttributes>.getChannels(
    channelRelations: Map<String, List<Resource<ChannelAttributes>>>
): List<Channel> = channelRelations
    .getOrElse(id) { emptyList() }
    .filter { channel ->
        // skip channels that carry none of the display information
        !(channel.attributes.name == null && channel.attributes.displayType == null && channel.attributes.osChannel == null)
    }
    .map {
        // Channels that pass the filter must have a non-null name, key and displayType, or the !!
        // throws. enabled is true only for the exact value "on", so "off" or null gives false.
        Channel(
            id = it.id,
            name = it.attributes.name!!,
            type = ChannelType.values().first { value -> value.value == it.attributes.key!! },
            enabled = it.attributes.value == "on",
            displayType = it.attributes.displayType!!,
            osChannelId = it.attributes.osChannel
        )
    }

@Suppress("UNCHECKED_CAST")
fun NotificationSettingsResponseStructure.toCategories(): List<CategoryGroup> {

    // Groups are the parents here, so their "categories" ids are looked up among included
    // resources that have CategoryAttributes.
    val categoryRelations = filterIncluded<CategoryGroupAttributes, CategoryAttributes>(
        data,
        "categories"
    )

    // Categories live in included rather than data, so they are first filtered by attribute type.
    // They are then used as parents for the "channels" relationship.
    val channelRelations = filterIncluded<CategoryAttributes, ChannelAttributes>(
        included.filter { it.attributes is CategoryAttributes } as List<Resource<CategoryAttributes>>,
        "channels"
    )

    // The output keeps the order of data, one CategoryGroup per group resource.
    return data.map { group ->
        CategoryGroup(
            id = group.id,
            name = group.attributes.name,
            categories = group.getCategories(categoryRelations, channelRelations)
        )
    }
}
