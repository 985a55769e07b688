/*
 * Copies any Group with chosen shared properties replaced and keeps its concrete type. Arguments
 * left unset default to the receiver's own values, and the when dispatches on the sealed type to
 * build the matching class.
 */
package com.dradatro.android.groupsdata.domain.entities

/**
 * Example: group.copyGroup(memberCount = group.memberCount + 1) returns a group equal to the
 * receiver except for the count. The community branch goes through the data class copy, so its
 * extra fields such as location and links carry over untouched. A new Group implementation needs
 * its own branch here, or this when expression stops compiling.
 */
fun Group.copyGroup(
    guid: String = this.guid,
    slug: String = this.slug,
    name: String = this.name,
    descriptionShort: String = this.descriptionShort,
    groupLogoUrl: String = this.groupLogoUrl,
    groupAvatarUrl: String = this.groupAvatarUrl,
    memberCount: Int = this.memberCount,
    isUserMember: Boolean = this.isUserMember,
    currentUserMemberGuid: String? = this.currentUserMemberGuid,
    isUserAdmin: Boolean = this.isUserAdmin,
    pendingInvitation: GroupInvitation? = this.pendingInvitation,
    statistics: GroupStatistics? = this.statistics,
    seeMoreLink: String? = this.seeMoreLink,
    primaryIliamSlotId: String = this.primaryIliamSlotId
) = when (this) {
    is SimpleGroup -> SimpleGroup(
        guid = guid,
        slug = slug,
        name = name,
        descriptionShort = descriptionShort,
        groupAvatarUrl = groupAvatarUrl,
        groupLogoUrl = groupLogoUrl,
        memberCount = memberCount,
        isUserMember = isUserMember,
        currentUserMemberGuid = currentUserMemberGuid,
        isUserAdmin = isUserAdmin,
        pendingInvitation = pendingInvitation,
        statistics = statistics,
        seeMoreLink = seeMoreLink,
        primaryIliamSlotId = primaryIliamSlotId
    )
    is AdidasRunnersCommunity -> copy(
        guid = guid,
        slug = slug,
        name = name,
        descriptionShort = descriptionShort,
        groupAvatarUrl = groupAvatarUrl,
        groupLogoUrl = groupLogoUrl,
        memberCount = memberCount,
        isUserMember = isUserMember,
        currentUserMemberGuid = currentUserMemberGuid,
        isUserAdmin = isUserAdmin,
        pendingInvitation = pendingInvitation,
        statistics = statistics,
        seeMoreLink = seeMoreLink,
        primaryIliamSlotId = primaryIliamSlotId
    )
}
