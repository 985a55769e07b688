/*
 * Converts a group resource and the response structure it came from into a domain Group. The
 * resource type string picks the enum value and whether the richer subclass is built. Null name,
 * slug and member count become empty strings or zero. The rest of the object is filled in steps,
 * from attributes and from included resources that Utils finds by relationship name: invitation,
 * avatar, logo, current membership and terms of service. The membership step must run before the
 * terms step, because the accepted terms ids it collects decide hasPendingTosUpdate.
 */
package com.dradatro.android.groupsdata.repo.remote.util

import com.dradatro.android.groupsdata.AdidasGroup
import com.dradatro.android.groupsdata.Group
import com.dradatro.android.groupsdata.GroupInvitation
import com.dradatro.android.groupsdata.GroupType
import com.dradatro.android.groupsdata.SimpleGroup
import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.CommunicationStructure
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.base.data.links.Links
import com.dradatro.android.network.groups.data.group.BaseGroupAttributes
import com.dradatro.android.network.groups.data.groupavatar.GroupAvatarAttributes
import com.dradatro.android.network.groups.data.member.GroupMemberAttributes
import com.dradatro.android.network.groups.data.tos.GroupToSAttributes
import com.dradatro.android.network.groups.data.user.UserAttributes
import java.util.HashSet
import java.util.Locale

object GroupMapper {

    fun mapResourceToGroup(resource: Resource<out BaseGroupAttributes>, structure: CommunicationStructure<*, *, *, *>): Group {
        // valueOf throws IllegalArgumentException when the upper-cased type matches no enum
        // constant. Locale.US keeps the case mapping the same whatever the device locale is.
        val resourceTypeEnum = GroupType.valueOf(resource.type.toUpperCase(Locale.US))
        val isAdidasGroup =
                resourceTypeEnum == GroupType.ADIDAS_RUNNERS_GROUP ||
                resourceTypeEnum == GroupType.ADIDAS_TRAINING_GROUP

        // Both branches get the same five values; only the subclass differs, and that alone gates
        // the link, location and terms fields set further down.
        val group: Group = if (isAdidasGroup)
            AdidasGroup(
                id = resource.id,
                name = resource.attributes.name ?: "",
                slug = resource.attributes.slug ?: "",
                type = resourceTypeEnum,
                memberCount = resource.attributes.memberCount?.toInt() ?: 0
            )
        else
            SimpleGroup(
                id = resource.id,
                name = resource.attributes.name ?: "",
                slug = resource.attributes.slug ?: "",
                type = resourceTypeEnum,
                memberCount = resource.attributes.memberCount?.toInt() ?: 0
            )

        group.descriptionShort = resource.attributes.descriptionShort

        // Adidas specific attributes
        if (group is AdidasGroup) {
            // A key missing from the map leaves its link null.
            resource.attributes.externalLinks?.let {
                group.facebookLink = it["facebook"]
                group.learnMoreLink = it["see_more"]
                group.privacyPolicyLink = it["privacy_policy"]
            }
            resource.attributes.location?.let {
                group.locationName = it.name
                group.locationDescription = it.description
                group.locationLat = it.latitude
                group.locationLng = it.longitude
            }
        }

        // Invitation
        val groupInvitationResource = Utils.getIncludedResource("current_group_invitation", resource, structure)
        if (groupInvitationResource != null) {
            val invitingUserResource = Utils.getIncludedResource("inviting_user", groupInvitationResource, structure) as Resource<UserAttributes>
            // A new invitation always starts as neither accepted nor declined; id comes from the
            // invitation resource, name and picture from the inviting user, with nulls turned into
            // empty strings.
            group.invitation = GroupInvitation(
                    id = groupInvitationResource.id,
                    userId = invitingUserResource.id,
                    firstName = invitingUserResource.attributes.firstName ?: "",
                    lastName = invitingUserResource.attributes.lastName ?: "",
                    pictureUrl = invitingUserResource.attributes.profileUrl ?: "",
                    isAccepted = false,
                    isDeclined = false
            )
        }

        // Group avatar photo
        val groupAvatarResource = Utils.getIncludedResource("group_avatar", resource, structure) as? Resource<*>
        if (groupAvatarResource != null) {
            // The logo below is read with this same attribute type.
            group.imageUrl = (groupAvatarResource.attributes as GroupAvatarAttributes).url
        }

        // Group logo
        val groupLogoResource = Utils.getIncludedResource("group_logo", resource, structure) as? Resource<*>
        if (groupLogoResource != null) {
            val attributes = groupLogoResource.attributes as GroupAvatarAttributes
            group.logoImageUrl = attributes.url
        }

        // List of Accepted TOS
        val acceptedTosIds = HashSet<String>()
        // Without a group_members relationship or its links, none of the membership fields below
        // are touched and they keep the defaults of Group.
        var links: Links? = resource.relationships.relationship["group_members"]?.links

        links?.links?.let { linksMap ->
            group.isUserMember = !linksMap.containsKey("create")
            group.canUserLeave = linksMap.containsKey("destroy")

            if (group.isUserMember) {
                resource.relationships.relationship["current_group_member"]?.let {
                    // Only the first entry of the relationship data is used as the member id.
                    group.currentUserMemberId = it.data[0].id
                }

                val memberResource = Utils.getIncludedResource("current_group_member", resource, structure) as? Resource<*>
                if (memberResource != null) {
                    // if user is admin of this group, then set a flag
                    if ((memberResource.attributes as GroupMemberAttributes).roles?.contains("admin") == true) {
                        group.isUserAdmin = true
                    }

                    // The set stays empty for non-members or when no member resource is included,
                    // so any terms resource then counts as pending.
                    Utils.getRelData("accepted_group_tos", memberResource)?.forEach { acceptedTosIds.add(it.id) }
                    Utils.getRelData("user", memberResource)?.let { group.currentUserId = it[0].id }
                }
            }
        }

        // TOS
        val tosResource = Utils.getIncludedResource("group_tos", resource, structure) as? Resource<*>

        // add TOS information if exist in Adidas group
        if (group is AdidasGroup && tosResource != null) {
            group.tosId = tosResource.id
            group.tosLink = (tosResource.attributes as GroupToSAttributes).url
            // Example: terms id "7" with accepted ids {"5"} sets the flag to true; the flag is
            // only ever raised here, never cleared.
            if (!acceptedTosIds.contains(tosResource.id)) {
                group.hasPendingTosUpdate = true
            }
        }

        return group
    }
}
