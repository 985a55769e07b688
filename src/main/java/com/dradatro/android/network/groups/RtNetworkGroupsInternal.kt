package com.dradatro.android.network.groups

import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper
import com.dradatro.android.network.groups.data.group.GroupStructure
import com.dradatro.android.network.groups.data.groupchallengecontribution.GroupChallengeContributionStructure
import com.dradatro.android.network.groups.data.member.MemberStructure
import retrofit2.Call
import retrofit2.Response

/**
 * Each GroupsEndpoint method passes its arguments unchanged to endpoint and adds no logic of its
 * own.
 */
class RtNetworkGroupsInternal(configuration: RtNetworkConfiguration) :
    RtNetworkWrapper<GroupsCommunication>(GroupsCommunication::class.java, configuration), GroupsEndpoint {

    /**
     * Read once at construction, so every call below goes through the same interface instance held
     * by communication.
     */
    val endpoint = communication.communicationInterface

    override suspend fun getGroupChallengeContribution(
        groupId: String,
        challengeId: String,
        userId: String
    ): GroupChallengeContributionStructure {
        return endpoint.getGroupChallengeContribution(groupId, challengeId, userId)
    }

    /**
     * The returned Retrofit Call sends nothing until the caller executes or enqueues it.
     */
    override fun getGroupInvitationsV1(
        userId: String,
        pagination: Map<String, String?>,
        include: String
    ): Call<GroupStructure> {
        return endpoint.getGroupInvitationsV1(userId, pagination, include)
    }

    override suspend fun getGroupMembersFromUrl(url: String): MemberStructure {
        return endpoint.getGroupMembersFromUrl(url)
    }

    override suspend fun getGroupMembersV1(
        groupId: String,
        filter: Map<String, String?>?,
        pagination: Map<String, String?>?,
        include: String?,
        sort: String?
    ): MemberStructure {
        return endpoint.getGroupMembersV1(groupId, filter, pagination, include, sort)
    }

    override suspend fun getJoinedGroupListV1(
        userId: String,
        filter: Map<String, String?>?,
        pagination: Map<String, String?>?,
        include: String?,
        sort: String
    ): GroupStructure {
        return endpoint.getJoinedGroupListV1(userId, filter, pagination, include, sort)
    }

    override fun getJoinedGroupsV1(
        userId: String,
        filter: Map<String, String?>,
        pagination: Map<String, String?>,
        include: String,
        sort: String
    ): Call<GroupStructure> {
        return endpoint.getJoinedGroupsV1(userId, filter, pagination, include, sort)
    }

    override fun getSuggestedGroupsV1(
        filter: Map<String, String?>,
        pagination: Map<String, String?>,
        include: String,
        sort: String
    ): Call<GroupStructure> {
        return endpoint.getSuggestedGroupsV1(filter, pagination, include, sort)
    }

    override suspend fun joinGroupV1(
        userId: String,
        groupId: Long,
        memberStructure: MemberStructure
    ): MemberStructure {
        return endpoint.joinGroupV1(userId, groupId, memberStructure)
    }

    /**
     * Returning Response means non-2xx statuses do not throw, so callers must check isSuccessful.
     * Suspend methods returning a body instead throw HttpException on such statuses.
     */
    override suspend fun leaveGroupV1(groupId: String, userId: String): Response<Unit> {
        return endpoint.leaveGroupV1(groupId, userId)
    }

    /**
     * Like leaveGroupV1, a failed HTTP status shows up only in the returned Response.
     */
    override suspend fun reactToInvitationV1(
        invitationId: String,
        userId: String,
        reaction: String
    ): Response<Unit> {
        return endpoint.reactToInvitationV1(invitationId, userId, reaction)
    }

    override suspend fun showGroupV1(groupId: String, include: String?): GroupStructure {
        return endpoint.showGroupV1(groupId, include)
    }

    companion object {
        fun getInstance(): RtNetworkGroupsInternal {
            // The unchecked cast throws if the registry returns null or an object of another type
            // for this class key.
            return RtNetworkWrapper.get(RtNetworkGroupsInternal::class.java) as RtNetworkGroupsInternal
        }
    }
}
