/*
 * Forwards each groups request unchanged to the interface held by the wrapper's communication
 * object, so the class adds no logic beyond delegation. Suspend methods hand back parsed results
 * directly, while methods returning Call leave running the request to the caller. Shared instances
 * come from the companion's getInstance, which casts the entry the wrapper's registry holds for
 * this class.
 */
package com.dradatro.android.network.groups

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.groups.data.group.GroupStructure
import com.dradatro.android.network.groups.data.groupchallengecontribution.GroupChallengeContributionStructure
import com.dradatro.android.network.groups.data.member.MemberStructure
import retrofit2.Call
import retrofit2.Response

class RtNetworkGroupsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<GroupsCommunication>(GroupsCommunication::class.java, configuration), GroupsEndpoint {

    /**
     * Read once, after the superclass constructor has run, so every method below uses this same
     * interface object.
     */
    val endpoint = communication.communicationInterface

    override suspend fun getGroupChallengeContribution(
        groupGuid: String,
        include: String?,
        language: String?
    ): GroupChallengeContributionStructure = endpoint.getGroupChallengeContribution(groupGuid, include, language)

    /**
     * The Call is returned unexecuted; the caller must execute or enqueue it, and Retrofit allows
     * a Call to run only once.
     */
    override fun getGroupInvitationsV1(userId: String, filter: Map<String, String>, include: String?): Call<GroupStructure> =
        endpoint.getGroupInvitationsV1(userId, filter, include)

    /**
     * The full URL is passed through as given, unlike the versioned methods that take ids and
     * query maps.
     */
    override suspend fun getGroupMembersFromUrl(url: String): MemberStructure = endpoint.getGroupMembersFromUrl(url)

    override suspend fun getGroupMembersV1(
        groupId: String,
        page: Map<String, String>,
        filter: Map<String, String>,
        include: String?,
        sort: String?
    ): MemberStructure = endpoint.getGroupMembersV1(groupId, page, filter, include, sort)

    override suspend fun getJoinedGroupListV1(
        userId: String,
        page: Map<String, String>,
        filter: Map<String, String>,
        include: String?,
        sort: String?
    ): GroupStructure = endpoint.getJoinedGroupListV1(userId, page, filter, include, sort)

    override fun getJoinedGroupsV1(
        userId: String,
        page: Map<String, String>,
        filter: Map<String, String>,
        include: String?,
        sort: String?
    ): Call<GroupStructure> = endpoint.getJoinedGroupsV1(userId, page, filter, include, sort)

    override fun getSuggestedGroupsV1(
        page: Map<String, String>,
        filter: Map<String, String>,
        include: String?,
        sort: String?
    ): Call<GroupStructure> = endpoint.getSuggestedGroupsV1(page, filter, include, sort)

    override suspend fun joinGroupV1(groupId: String, timezoneOffset: Long, member: MemberStructure): MemberStructure =
        endpoint.joinGroupV1(groupId, timezoneOffset, member)

    /**
     * Retrofit does not throw for HTTP error codes when the return type is Response, so callers
     * must check isSuccessful themselves.
     */
    override suspend fun leaveGroupV1(groupId: String, memberId: String): Response<Unit> =
        endpoint.leaveGroupV1(groupId, memberId)

    override suspend fun reactToInvitationV1(groupId: String, invitationId: String, performedAction: String?): Response<Unit> =
        endpoint.reactToInvitationV1(groupId, invitationId, performedAction)

    override suspend fun showGroupV1(groupIdOrSlug: String, include: String?): GroupStructure =
        endpoint.showGroupV1(groupIdOrSlug, include)

    companion object {
        // The unchecked cast throws if the registry returns null or an object of another type.
        fun getInstance(): RtNetworkGroupsInternal {
            return RtNetworkWrapper.get(RtNetworkGroupsInternal::class.java) as RtNetworkGroupsInternal
        }
    }
}
