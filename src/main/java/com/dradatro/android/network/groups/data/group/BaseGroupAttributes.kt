package com.dradatro.android.network.groups.data.group

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.CommunicationError
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.events.data.event.GroupLocation

/**
 * Attributes that every group type has ("group", "adidas_runners_group", "event_group", ...).
 */
open class BaseGroupAttributes(
    var name: String? = null,
    var descriptionShort: String? = null,
    var externalLinks: Map<String, String?>? = null,
    var location: GroupLocation? = null
) : Attributes() {
    var slug: String? = null
    var memberCount: Long? = null
    var description: String? = null
}

/**
 * Attributes of a "group" resource, as a group is created or updated.
 */
class GroupAttributes(
    name: String? = null,
    descriptionShort: String? = null,
    externalLinks: Map<String, String?>? = null,
    location: GroupLocation? = null
) : BaseGroupAttributes(name, descriptionShort, externalLinks, location)

/**
 * Attributes of the "event_group" (the participants group of an event): also the number of members
 * that take part outside the app.
 */
class EventGroupAttributes : BaseGroupAttributes() {
    var externalMemberCount: Int? = null
}

/**
 * Attributes of the "crm_slots" of a group.
 */
class GroupCrmSlotsAttributes : Attributes() {
    var primaryIliamSlotIdentifier: String? = null
}

/**
 * Meta of a list of groups or members: how many there are in all.
 */
class GroupMeta : Meta() {
    var overallCount: Int? = null
}

/**
 * Meta of a group resource: its statistics.
 */
class GroupResourceMeta : Meta() {
    var overallDistance: Long? = null
    var overallAverageEventParticipants: Float? = null
}

class GroupStructure(hasManyData: Boolean = true) :
    CommunicationStructure<GroupAttributes, Attributes, GroupMeta, CommunicationError>(hasManyData)

class GroupInvitationStructure : CommunicationStructure<Attributes, Attributes, GroupMeta, CommunicationError>()
