/*
 * Converts network-layer group data and exceptions into the groups domain model. Each network
 * group is routed by its runtime type: an AdidasGroup goes through the full community mapping, and
 * any other Group goes through a simpler mapping. Both paths build invitations and statistics the
 * same way. Member pages are converted item by item while their paging fields are kept. Exceptions
 * become GroupError values tagged with a GroupErrorType, and missing required fields in the
 * community mapping are thrown as GroupError instead of being returned. The object holds no state,
 * so its methods can be called in any order.
 */
package com.dradatro.android.groupsdata.data

import com.dradatro.android.groupsdata.domain.entities.AdidasRunnersCommunity
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupErrorType
import com.dradatro.android.groupsdata.domain.entities.GroupInvitation
import com.dradatro.android.groupsdata.domain.entities.GroupMember
import com.dradatro.android.groupsdata.domain.entities.Location
import com.dradatro.android.groupsdata.domain.entities.Page
import com.dradatro.android.groupsdata.domain.entities.SimpleGroup
import com.dradatro.android.groupsdata.domain.entities.TermsOfService
import com.dradatro.android.groupsdata.domain.entities.User
import com.dradatro.android.network.base.data.SinglePagingResult
import com.dradatro.android.network.groups.data.error.GroupNameNotAllowedError
import com.dradatro.android.network.groups.data.error.GroupNotFoundError
import com.dradatro.android.network.groups.data.error.MemberCountLimitReachedError
import com.dradatro.android.network.groups.data.error.NoConnectionError
import com.dradatro.android.network.groups.data.error.OtherCommunicationError
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.Group
import com.dradatro.android.network.groups.domain.MemberListAndGroup

object GroupsMapper {

    /**
     * The original exception is kept as the cause, so callers get both a category and the
     * underlying detail.
     */
    fun mapException(exception: Exception): GroupError {
        return GroupError(getErrorType(exception), exception)
    }

    private fun getErrorType(e: Exception): GroupErrorType {
        // The checks run in order, and any exception not listed here, including unrelated runtime
        // failures, falls through to Other.
        return when (e) {
            is NoConnectionError -> GroupErrorType.NoConnection
            is GroupNameNotAllowedError -> GroupErrorType.GroupNameNotAllowed
            is GroupNotFoundError -> GroupErrorType.GroupNotFound
            is OtherCommunicationError -> GroupErrorType.Other
            is MemberCountLimitReachedError -> GroupErrorType.MemberCountLimitReached
            else -> GroupErrorType.Other
        }
    }

    /**
     * Statistics arrive as a separate argument and are copied into the domain GroupStatistics on
     * both paths. The fully qualified names tell apart network and domain types that share a
     * simple name.
     */
    fun mapNetworkGroupToDomainObject(group: com.dradatro.android.network.groups.domain.Group, statistics: com.dradatro.android.network.groups.domain.GroupStatistics): com.dradatro.android.groupsdata.domain.entities.Group {
        return when (group) {
            is AdidasGroup -> mapAdidasRunnersCommunity(group, statistics)
            else -> mapSimpleGroup(group, statistics)
        }
    }

    /**
     * Optional text fields fall back to empty strings. The Facebook, see-more and privacy-policy
     * links are required, though: if any of them is null, mappingError throws a GroupError of type
     * Other rather than returning a partial community.
     */
    private fun mapAdidasRunnersCommunity(group: AdidasGroup, statistics: com.dradatro.android.network.groups.domain.GroupStatistics): AdidasRunnersCommunity {
        // Terms of service exist only when tosId is set, and then tosLink becomes required. The
        // third argument is true only when no ToS update is pending.
        return AdidasRunnersCommunity(
                guid = group.getId(),
                slug = group.getSlug(),
                name = group.getName(),
                descriptionShort =  group.descriptionShort ?: "",
                groupAvatarUrl = group.imageUrl ?: "",
                groupLogoUrl = group.logoImageUrl ?: "",
                memberCount = group.getMemberCount(),
                isUserMember = group.isUserMember,
                currentUserMemberGuid = group.currentUserMemberId,
                isUserAdmin = group.isUserAdmin,
                pendingInvitation = mapGroupInvitation(group.getInvitation()),
                statistics = com.dradatro.android.groupsdata.domain.entities.GroupStatistics(statistics.totalDistance, statistics.avgParticipants),
                primaryIliamSlotId = group.primaryIliamSlotId ?: "",
                location = group.locationName?.let {
                    // A Location is built only when locationName is present, and then latitude and
                    // longitude become mandatory. A name without coordinates throws, while a
                    // missing name simply gives a null location.
                    Location(
                            group.locationLat ?: mappingError("Location latitude missing"),
                            group.locationLng ?: mappingError("Location longitude missing"),
                            it,
                            group.locationDescription ?: ""
                    )
                },
                facebookLink = group.facebookLink ?: mappingError("Facebook link missing"),
                seeMoreLink = group.seeMoreLink ?: mappingError("See-more link missing"),
                privacyPolicyLink = group.privacyPolicyLink ?: mappingError("Privacy policy link missing"),
                termsOfService = group.tosId?.let { TermsOfService(it, (group.tosLink ?: mappingError("ToS link missing")), !group.hasPendingTosUpdate) }
        )
    }

    // Signals incomplete network data as a GroupError of type Other
    private fun mappingError(message: String): Nothing = throw GroupError(GroupErrorType.Other, IllegalStateException(message))

    /**
     * Plain groups carry no admin or member-guid data, so isUserAdmin is always false,
     * currentUserMemberGuid and seeMoreLink are null, and primaryIliamSlotId is empty. Unlike the
     * community mapping, this path never throws for missing fields.
     */
    private fun mapSimpleGroup(group: Group, statistics: com.dradatro.android.network.groups.domain.GroupStatistics): SimpleGroup {
        return SimpleGroup(
                guid = group.getId(),
                slug = group.getSlug(),
                name = group.getName(),
                descriptionShort =  group.getDescription() ?: "",
                groupLogoUrl = group.getPhotoUrl() ?: "",
                groupAvatarUrl = group.getLogoUrl() ?: "",
                memberCount = group.getMemberCount(),
              isUserMember = group.isJoined(),
                currentUserMemberGuid = null,
                isUserAdmin = false,
                pendingInvitation = mapGroupInvitation(group.getInvitation()),
                statistics = com.dradatro.android.groupsdata.domain.entities.GroupStatistics(statistics.totalDistance, statistics.avgParticipants),
                seeMoreLink = null,
                primaryIliamSlotId = ""
        )
    }

    private fun mapGroupInvitation(invitation: com.dradatro.android.network.groups.domain.GroupInvitation?): GroupInvitation? {
        // A null network invitation maps to null, meaning there is no pending invitation.
        // Otherwise its id and the inviting user's fields are copied into domain objects.
        return invitation?.let {
            GroupInvitation(
                    it.id,
                    User(it.userId, it.firstName, lastName = it.lastName, avatarUrl = it.avatarUrl)
            )
        }
    }

    /**
     * Only roleTitle gets a default (an empty string); the id, user guid, names and avatar are
     * passed through unchanged.
     */
    private fun mapNetworkGroupMemberToDomainObject(member: com.dradatro.android.network.groups.domain.GroupMember): GroupMember {
        return GroupMember(
                memberGuid = member.id,
                roleTitle = member.roleTitle ?: "",
                user = User(
                        guid = member.userGuid,
                        firstName = member.firstName,
                        lastName = member.lastName,
                        avatarUrl = member.avatarUrl
                )
        )
    }

    /**
     * nextPageUrl and overallMemberCount are taken from the response, so overallCount is the
     * group's total rather than the size of items. For example, a response with 20 members and an
     * overallMemberCount of 150 gives 20 items with overallCount 150.
     */
    fun mapNetworkGroupMemberPageToDomainObject(pageResult: SinglePagingResult<MemberListAndGroup>): Page<GroupMember> {
        return Page(
                nextPageUrl = pageResult.nextPageUrl,
                overallCount = pageResult.data.overallMemberCount,
                items = pageResult.data.memberList.map { mapNetworkGroupMemberToDomainObject(it) }
        )
    }
}
