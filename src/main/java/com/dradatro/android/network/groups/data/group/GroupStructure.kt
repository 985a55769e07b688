/*
 * Maps group responses, with their included resources and relationships, into Group domain
 * objects, and builds request bodies for creating and updating a group.
 * createDomainObjectFromResource is the core: it picks AdidasGroup or SimpleGroup by type, then
 * fills in invitation, avatar, logo, membership, member role, terms and crm slot from included
 * resources looked up through Utils. The list, statistics and invitation mappers pass each
 * resource through it, and the invitation variants then attach the invitation read from the
 * inviting_user include. The two builder functions go the other way, wrapping one group resource
 * in a GroupStructure.
 */
package com.dradatro.android.network.groups.data.group

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Data
import com.dradatro.android.network.base.data.PagingResult
import com.dradatro.android.network.base.data.Relationship
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.groups.data.groupavatar.GroupAvatarAttributes
import com.dradatro.android.network.groups.data.member.GroupMemberAttributes
import com.dradatro.android.network.groups.data.tos.GroupToSAttributes
import com.dradatro.android.network.groups.data.user.UserAttributes
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.GroupInvitation
import com.dradatro.android.network.groups.domain.GroupStatistics
import com.dradatro.android.network.groups.domain.GroupType
import com.dradatro.android.network.groups.domain.SimpleGroup
import java.util.Locale
import java.util.UUID

/**
 * Compared by exact, case-sensitive equality against each entry of the current member's roles
 * list.
 */
private const val ROLE_ADMIN = "admin"

/**
 * Maps every resource of this page in order; the middle PagingResult argument is always null.
 */
fun GroupStructure.toDomainObject(): PagingResult<Group> {
    return PagingResult(this.data
        .map { createDomainObjectFromResource(it, this) }, null, nextUrl())
}

/**
 * The steps run in a fixed order: isJoined() is only checked after setArchived and
 * setNotificationsEnabled, and the terms check needs the accepted ids gathered in the membership
 * block.
 */
fun createDomainObjectFromResource(
    groupResource: Resource<out BaseGroupAttributes>,
    structure: CommunicationStructure<*, *, *, *>
): Group {
    // Uppercasing with Locale.US keeps the enum lookup independent of the device locale, e.g.
    // "adidas_runners_group" becomes ADIDAS_RUNNERS_GROUP; an unknown type makes valueOf throw
    // IllegalArgumentException.
    val groupType = groupResource.type.uppercase(Locale.US).let {
        GroupType.valueOf(it)
    }
    // Only these two types get AdidasGroup with its location, Facebook and privacy policy fields;
    // every other type becomes a SimpleGroup.
    val isAdidasGroup = groupType == GroupType.ADIDAS_RUNNERS_GROUP || groupType == GroupType.ADIDAS_TRAINING_GROUP

    val parentGroup = if (isAdidasGroup)
        // A missing name or slug falls back to an empty string and a missing member count to 0, in
        // both branches.
        AdidasGroup(
            groupResource.id,
            groupResource.attributes.name ?: "",
            groupResource.attributes.slug ?: "",
            groupType,
            groupResource.attributes.memberCount?.toInt() ?: 0,
            groupResource.attributes.descriptionShort,
            seeMoreLink = groupResource.attributes.externalLinks?.get(LINK_KEY_SEE_MORE),
            facebookLink = groupResource.attributes.externalLinks?.get(LINK_KEY_FACEBOOK),
            locationName = groupResource.attributes.location?.name,
            locationDescription = groupResource.attributes.location?.description,
            locationLat = groupResource.attributes.location?.latitude,
            locationLng = groupResource.attributes.location?.longitude,
            privacyPolicyLink = groupResource.attributes.externalLinks?.get(LINK_KEY_PRIVACY_POLICY)
        ) else SimpleGroup(
        groupResource.id,
        groupResource.attributes.name ?: "",
        groupResource.attributes.slug ?: "",
        groupType,
        groupResource.attributes.memberCount?.toInt() ?: 0,
        groupResource.attributes.descriptionShort,
        seeMoreLink = groupResource.attributes.externalLinks?.get(LINK_KEY_SEE_MORE)
    )

    // Group's setters write the fields as SimpleGroup and AdidasGroup map them: setId the avatar url,
    // setSlug the logo url, setArchived the membership, setNotificationsEnabled canUserLeave, setAvatarUrl
    // the member id, setPublic the admin flag, setCoverUrl the user id, setOwnerId the iliam slot.
    Utils.getIncludedResource(structure, "current_group_invitation", groupResource)?.let {
        // Set only when the group itself has an included current_group_invitation.
        parentGroup.setInvitation(readOutInvitationFromResource(it, structure))
    }

    (Utils.getIncludedResource(structure, "group_avatar", groupResource) as? Resource<GroupAvatarAttributes>)?.let {
        // Avatar and logo both read GroupAvatarAttributes; when nothing is included, the group is
        // left unchanged.
        parentGroup.setId(it.attributes.url)
    }

    (Utils.getIncludedResource(structure, "group_logo", groupResource) as? Resource<GroupAvatarAttributes>)?.let {
        parentGroup.setSlug(it.attributes.url)
    }

    // The nullable casts let an absent group_members relationship or links object skip the whole
    // membership block.
    val inclusiveMemberRelationship = (groupResource.relationships.relationship["group_members"] as Relationship?)?.links
    // Stays empty unless the member block below runs, so for an AdidasGroup with an included
    // group_tos, resetState() is then called.
    val acceptedGroupTosIds = mutableSetOf<String>()
    inclusiveMemberRelationship?.links?.run {
        // A missing "create" link means the user already belongs to the group
        parentGroup.setArchived(!containsKey("create"))
        // Both checks look only at whether the key is present, never at the link's value.
        parentGroup.setNotificationsEnabled(containsKey("destroy"))

        // Member id, admin flag, accepted terms and user id are read only when this returns true.
        if (parentGroup.isJoined()) {
            (groupResource.relationships.relationship["current_group_member"] as Relationship?)?.let {
                // Takes the first identifier of the relationship data; the cast assumes data is a
                // list, and an empty list would throw IndexOutOfBoundsException.
                parentGroup.setAvatarUrl(
                    (it.data as List<Data>)[0].id)
            }

            (Utils.getIncludedResource(structure, "current_group_member", groupResource) as? Resource<GroupMemberAttributes>)?.let {
                // An admin role turns the flag on; nothing here ever turns it off.
                if (it.attributes.roles?.any { role -> role == ROLE_ADMIN } == true)
                    parentGroup.setPublic(true)
                // Ids of the terms this member accepted, compared later with the group's current
                // group_tos id.
                Utils.getRelationshipData(it, "accepted_group_tos")?.forEach { resourceIdentifier ->
                    acceptedGroupTosIds.add(resourceIdentifier.id)
                }

                // Uses the first identifier of the member's user relationship; an empty list would
                // throw here.
                Utils.getRelationshipData(it, "user")?.let { user ->
                    parentGroup.setCoverUrl(user[0].id)
                }
            }
        }
    }

    (parentGroup as? AdidasGroup)?.run {
        (Utils.getIncludedResource(structure, "group_tos", groupResource) as? Resource<GroupToSAttributes>)?.let {
            // Example: if the accepted ids are {"t1"} and the included group_tos has id "t2",
            // tosId and tosLink are stored and resetState() runs; with "t1" it does not.
            this.tosId = it.id
            this.tosLink = it.attributes.url
            if (!acceptedGroupTosIds.contains(it.id)) {
                resetState()
            }
        }

    }

    // Runs for every group type and is null when no crm_slots resource is included.
    parentGroup.setOwnerId(readOutIliamSlotFromResource(groupResource, structure))
    return parentGroup
}

/**
 * Returns null if the crm_slots include or its attributes are missing; attributes of another type
 * make the cast throw.
 */
fun readOutIliamSlotFromResource(
    groupResource: Resource<*>,
    structure: CommunicationStructure<*, *, *, *>
): String? {
    return Utils.getIncludedResource(structure, "crm_slots", groupResource)?.let {
        (it.attributes as GroupCrmSlotsAttributes?)?.primaryIliamSlotIdentifier
    }
}

/**
 * Missing names become empty strings, the fifth argument is always an empty string, and every
 * invitation starts not in progress and not accepted; with no inviting_user included, the non-null
 * cast throws.
 */
fun readOutInvitationFromResource(
    invitationResource: Resource<*>,
    structure: CommunicationStructure<*, *, *, *>
): GroupInvitation {
    return (Utils.getIncludedResource(
        structure,
        "inviting_user",
        invitationResource
    ) as Resource<UserAttributes>).let { userResource ->

        GroupInvitation(
            invitationResource.id,
            userResource.id,
            userResource.attributes.firstName ?: "",
            userResource.attributes.lastName ?: "",
            "",
            userActionInProgress = false, accepted = false
        )
    }
}

/**
 * setInvitation runs after any invitation that createDomainObjectFromResource set from
 * current_group_invitation, passing the one read from this invitation resource.
 */
fun createFromInvitationServerResource(
    invitationResource: Resource<*>,
    structure: CommunicationStructure<*, *, *, *>
): Group =
    createDomainObjectFromResource(
        Utils.getIncludedResource(
            structure,
            "group", invitationResource
        ) as Resource<BaseGroupAttributes>,
        structure
    ).also {
        it.setInvitation(readOutInvitationFromResource(invitationResource, structure))
    }

/**
 * A single resource of type group with a fresh random UUID as its id; no location is sent, and a
 * null linkSeeMore is still put under see_more.
 */
fun getCreateGroupStructure(
    name: String,
    descriptionShort: String,
    linkSeeMore: String?,
    ): GroupStructure {
    return GroupStructure(false).also {
        val groupResource = Resource<GroupAttributes>().also { group ->
            group.id = UUID.randomUUID().toString()
            group.type = "group"
            group.attributes = GroupAttributes(
                name = name,
                descriptionShort = descriptionShort,
                externalLinks = mapOf(LINK_KEY_SEE_MORE to linkSeeMore),
                location = null
            )
        }
        it.data = listOf(groupResource)
    }
}

/**
 * Same body as creation, but it reuses the existing groupId instead of generating a UUID.
 */
fun getUpdateGroupStructure(
    groupId: String,
    name: String,
    descriptionShort: String,
    linkSeeMore: String?,
    ): GroupStructure {
    return GroupStructure(false).also {
        val groupResource = Resource<GroupAttributes>().also { group ->
            group.id = groupId
            group.type = "group"
            group.attributes = GroupAttributes(
                name = name,
                descriptionShort = descriptionShort,
                externalLinks = mapOf(LINK_KEY_SEE_MORE to linkSeeMore),
                location = null
            )
        }
        it.data = listOf(groupResource)
    }
}

/**
 * Reads only the first resource, so an empty data list throws; meta that is not GroupResourceMeta
 * yields 0 distance and 0 average participants.
 */
fun GroupStructure.toDomainObjectWithStatistics(): Pair<Group, GroupStatistics> {
    return Pair<Group, GroupStatistics>(
        createDomainObjectFromResource(this.data[0], this), this.data[0].meta.let {
            val metaData = it as? GroupResourceMeta
            GroupStatistics(
                metaData?.overallDistance ?: 0L,
                metaData?.overallAverageEventParticipants ?: 0F
            )
        }
    )
}

/**
 * Treats each resource as an invitation and builds its group through
 * createFromInvitationServerResource.
 */
fun GroupStructure.toInvitationDomainObject(): PagingResult<Group> {
    return PagingResult(data.map {
        createFromInvitationServerResource(it, this)
    }, null, nextUrl())
}


/**
 * Keys into externalLinks; see_more is also written by the create and update builders.
 */
private const val LINK_KEY_SEE_MORE = "see_more"
private const val LINK_KEY_FACEBOOK = "facebook"
private const val LINK_KEY_PRIVACY_POLICY = "privacy_policy"
