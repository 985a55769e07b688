package com.dradatro.android.groupsui.util

import com.dradatro.android.groupsdata.data.GroupsMapper
import com.dradatro.android.groupsdata.domain.entities.AdidasRunnersCommunity
import com.dradatro.android.groupsdata.domain.entities.Group
import com.dradatro.android.groupsdata.domain.entities.SimpleGroup
import com.dradatro.android.groupsdata.domain.entities.copyGroup
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.GroupStatistics
import com.dradatro.android.network.groups.domain.GroupType

object LegacyGroupsMapper {

    /**
     * The statistics passed in are always GroupStatistics(0, 0f), whatever the network group
     * holds, and the mapped domain group then goes through copyGroup before it is returned.
     */
    fun toDomainGroup(networkGroup: com.dradatro.android.network.groups.domain.Group): Group =
        GroupsMapper
            .mapNetworkGroupToDomainObject(networkGroup, GroupStatistics(0,0f))
            .copyGroup()

    /**
     * Because this is an expression body, the when must be exhaustive, so these two subtypes cover
     * every domain Group here. For the adidas type, the terms flag is true only for a member whose
     * terms exist with userHasAccepted false; missing terms give false. The can-leave flag is
     * member and not admin. For example, a member who is not an admin and has not accepted the
     * terms gets terms true and can-leave true, while an admin member gets can-leave false.
     * Location, links and terms fields are passed only for the adidas type.
     */
    fun toNetworkGroup(domainGroup: com.dradatro.android.groupsdata.domain.entities.Group) = when (domainGroup) {
        is AdidasRunnersCommunity -> AdidasGroup(
            domainGroup.guid,
            domainGroup.name,
            domainGroup.slug,
            GroupType.ADIDAS_RUNNERS_GROUP,
            domainGroup.memberCount,
            domainGroup.descriptionShort,
            domainGroup.groupAvatarUrl,
            domainGroup.groupLogoUrl,
            null,
            null,
            domainGroup.currentUserMemberGuid,
            domainGroup.pendingInvitation?.let {
                // A null pendingInvitation yields a null invitation; otherwise its guid and the
                // inviting user's guid, names and avatar are copied.
                com.dradatro.android.network.groups.domain.GroupInvitation(
                    it.guid,
                    it.invitingUser.guid,
                    it.invitingUser.firstName,
                    it.invitingUser.lastName,
                    it.invitingUser.avatarUrl,
                    false,
                    false
                )
            },
            domainGroup.isUserAdmin,
            domainGroup.termsOfService?.userHasAccepted == false && domainGroup.isUserMember,
            domainGroup.isUserMember && !domainGroup.isUserAdmin,
            domainGroup.isUserMember,
            domainGroup.primaryIliamSlotId,
            domainGroup.seeMoreLink,
            domainGroup.facebookLink,
            domainGroup.termsOfService?.guid,
            domainGroup.termsOfService?.link,
            domainGroup.location?.name,
            domainGroup.location?.description,
            domainGroup.location?.lat,
            domainGroup.location?.lng,
            domainGroup.privacyPolicyLink
        )
        is SimpleGroup -> com.dradatro.android.network.groups.domain.SimpleGroup(
            domainGroup.guid,
            domainGroup.name,
            domainGroup.slug,
            GroupType.GROUP,
            domainGroup.memberCount,
            domainGroup.descriptionShort,
            domainGroup.groupAvatarUrl,
            domainGroup.groupLogoUrl,
            currentUserMemberId = domainGroup.currentUserMemberGuid,
            invitation = domainGroup.pendingInvitation?.let {
                // Same invitation conversion as the adidas branch, here passed as a named
                // argument, while parameters not named keep their defaults.
                com.dradatro.android.network.groups.domain.GroupInvitation(
                    it.guid,
                    it.invitingUser.guid,
                    it.invitingUser.firstName,
                    it.invitingUser.lastName,
                    it.invitingUser.avatarUrl,
                    false,
                    false
                )
            },
            isUserAdmin = domainGroup.isUserAdmin,
            canUserLeave = domainGroup.isUserMember && !domainGroup.isUserAdmin,
            isUserMember = domainGroup.isUserMember,
            primaryIliamSlotId = domainGroup.primaryIliamSlotId,
            seeMoreLink = domainGroup.seeMoreLink
        )
    }
}
