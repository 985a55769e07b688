package com.dradatro.android.groupsdata.data

import com.dradatro.android.groupsdata.domain.entities.AdidasRunnersCommunity
import com.dradatro.android.groupsdata.domain.entities.GroupError
import com.dradatro.android.groupsdata.domain.entities.GroupErrorType
import com.dradatro.android.groupsdata.domain.entities.Location
import com.dradatro.android.groupsdata.domain.entities.SimpleGroup
import com.dradatro.android.groupsdata.domain.entities.TermsOfService
import com.dradatro.android.network.groups.domain.AdidasGroup
import com.dradatro.android.network.groups.domain.GroupInvitation
import com.dradatro.android.network.groups.domain.GroupStatistics
import com.dradatro.android.network.groups.domain.GroupType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * A group as the groups service sends it, mapped to the group that the details show and join: a running community's
 * terms count as accepted only while no update of them is pending, its location and links come along, and a community
 * without its required links is an error; a plain group keeps its membership and invitation.
 */
class GroupsMapperTest {

    private val statistics = GroupStatistics(totalDistance = 120_000, avgParticipants = 12.5f)

    private fun community(pendingTosUpdate: Boolean, facebookLink: String? = "https://facebook/runners") = AdidasGroup(
        id = "community", name = "Runners Vienna", slug = "runners-vienna", type = GroupType.ADIDAS_RUNNERS_GROUP,
        memberCount = 40, imageUrl = "https://img/avatar", logoImageUrl = "https://img/logo",
        currentUserMemberId = "member-1", isUserMember = true, hasPendingTosUpdate = pendingTosUpdate,
        seeMoreLink = "https://runners/more", facebookLink = facebookLink, tosId = "tos-3",
        tosLink = "https://runners/tos",
        locationName = "Prater", locationDescription = "Main avenue", locationLat = 48.2f, locationLng = 16.4f,
        privacyPolicyLink = "https://runners/privacy",
    )

    private fun map(group: com.dradatro.android.network.groups.domain.Group) =
        GroupsMapper.mapNetworkGroupToDomainObject(group, statistics)

    @Test
    fun communityCarriesItsTermsLocationAndLinks() {
        val accepted = map(community(pendingTosUpdate = false)) as AdidasRunnersCommunity
        assertEquals(TermsOfService("tos-3", "https://runners/tos", userHasAccepted = true), accepted.termsOfService)
        assertEquals(Location(48.2f, 16.4f, "Prater", "Main avenue"), accepted.location)
        assertEquals("https://facebook/runners", accepted.facebookLink)
        assertEquals("https://runners/privacy", accepted.privacyPolicyLink)
        assertEquals("https://img/avatar", accepted.groupAvatarUrl)
        assertEquals("https://img/logo", accepted.groupLogoUrl)
        assertEquals("member-1", accepted.currentUserMemberGuid)
        assertEquals(40, accepted.memberCount)
        assertEquals(120_000L, accepted.statistics!!.totalDistance)

        val updatedTerms = map(community(pendingTosUpdate = true)) as AdidasRunnersCommunity
        assertEquals(false, updatedTerms.termsOfService!!.userHasAccepted)

        val error = assertThrows(GroupError::class.java) {
            map(community(pendingTosUpdate = false, facebookLink = null))
        }
        assertEquals(GroupErrorType.Other, error.errorType)
    }

    @Test
    fun plainGroupKeepsMembershipAndTheInvitation() {
        val network = com.dradatro.android.network.groups.domain.SimpleGroup(
            id = "group", name = "Lunch run", slug = "lunch-run", type = GroupType.GROUP, memberCount = 3,
            descriptionShort = null, isUserMember = false,
            invitation = GroupInvitation("invitation-1", "user-2", "Bob", "Runner", "https://img/bob"),
        )

        val group = map(network) as SimpleGroup

        assertEquals(false, group.isUserMember)
        assertEquals("", group.descriptionShort)
        assertNull(group.currentUserMemberGuid)
        assertEquals("invitation-1", group.pendingInvitation!!.guid)
        assertEquals("Bob", group.pendingInvitation!!.invitingUser.firstName)
    }
}
